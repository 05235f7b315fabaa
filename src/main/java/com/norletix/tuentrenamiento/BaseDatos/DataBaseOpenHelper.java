/*
 * Gives the app one shared SQLite database that ships prebuilt in the assets and is copied into
 * place instead of being built with CREATE TABLE statements. The singleton's constructor opens the
 * database once so the framework compares versions. onCreate and onUpgrade only raise flags, and
 * when a flag is set the constructor copies the asset over the file and stamps its user_version.
 * Afterwards callers take connections through the overridden getters, which count users, and give
 * them back through close(), which closes the helper only when that count returns to zero. The
 * string constants and column arrays name tables and columns and serve as query projections.
 */
package com.norletix.tuentrenamiento.BaseDatos;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Only one instance exists per process, because the constructor is private and getInstance creates
 * it lazily.
 */
public class DataBaseOpenHelper extends SQLiteOpenHelper {
    /**
     * Created by the first getInstance call and kept for the life of the process. It is read and
     * written only inside the synchronized getInstance.
     */
    private static DataBaseOpenHelper mInstance = null;
    /**
     * Exercise type codes 1, 2 and 3, used as values rather than as column names.
     */
    public static final int MUSCULACION_TIPOEJERCICIOS = 1;
    public static final int AEROBICO_TIPOEJERCICIOS = 2;
    public static final int CLASEGUIADA_TIPOEJERCICIOS = 3;
    /**
     * Unlike the other constants this is an instance field, so it can only be read through the
     * singleton.
     */
    public final int NUMERO_ID_BASE_TUSEJERCICIOS=10000;

    private static String DB_PATH = "/data/data/com.example.app.tuentrenamiento/databases/";
    private static String DB_NAME = "tuentrenamientodb.sqlite";
    public static final String ID_="_id";
    ///////nombre de las tablas
    private static final String DATABASE_NAME = "tuentrenamientodb.sqlite";
    private static final int VERSION = 1;
    /**
     * TABLE_EJERCICIOS and TABLE_EJERCICIOSARETRAB hold the same string, so both refer to one
     * table.
     */
    public static final String TABLE_EJERCICIOS = "ejerciciosareatrab";
    public static final String TABLE_EJERCICIOSARETRAB = "ejerciciosareatrab";
    public static final String TABLE_EJERCICIOSINFO = "ejerciciosinfo";
    public static final String TABLE_EJERCICIOSREGISTROS = "ejerciciosregistros";
    public static final String TABLE_RUTINAS = "rutinas";
    public static final String TABLE_RUTINAEJERCICIOS = "rutinaejercicios";
    public static final String TABLE_RUTINASPREDEFINIDAS = "rutinasdefinidas";
    public static final String TABLE_RUTINASDEFINIDASEJERCICIOS ="rutinasdefinidasejercicios";
    public static final String TABLE_TIPORUTINAS = "tiporutinas";
    public static final String TABLE_TIPOEJERCICIOS = "tipoejercicios";
    public static final String TABLE_EJERCICIOSREG_MUSC = "ejerciciosreg_musc";
    public static final String TABLE_DIASRUTINAS = "diasrutinas";
    public static final String TABLE_TAGMUSCULOS = "tagmusculos";
    public static final String TABLE_MUSCULOTAGMUSCULOS = "musculotagmusculo";
    public static final String TABLE_NIVELRUTINAS = "nivelrutinas";
    public static final String TABLE_EVOLUCION = "evolucion";
    public static final String TABLE_TUSEJERCICIOSINFO = "tusejerciciosinfo";
    //////// nombre de las columnas  //////////////
    ///// columnas de la tabla de tusejerciciosinfo
    public static final String NOMBRE_EJERCICIOSINFO="nombre_ejerciciosinfo";
    public static final String DESCRIPCION_EJERCICIOSINFO="descripcion_ejerciciosinfo";
    public static final String EJECUCION_EJERCICIOSINFO="ejecucion_ejerciciosinfo";
    public static final String IMAGEN_EJERCICIOSINFO="imagen_ejerciciosinfo";
    public static final String IMAGEN2_EJERCICIOSINFO="imagen2_ejerciciosinfo";
    public static final String VIDEO_EJERCICIOSINFO="video_ejerciciosinfo";
    public static final String IDEJERCICIO_EJERCICIOSINFO="idejercicios_ejerciciosinfo";
    public static final String TIPOEJERCICIO_EJERCICIOSINFO=" tipoejercicio_ejerciciosinfo";
    public static final String MAXID_EJERCICIOSINFO="maxidejercicios";
    //////
    public static final String IDEJERCICIO_EJERCICIOSREGISTROS="idejercicio_ejerciciosregistros";
    public static final String IDRUTINA_EJERCICIOSREGISTROS="idrutina_ejerciciosregistros";
    public static final String IDDIASRUTINAS_EJERCICIOSREGISTROS="iddiasrutinas_ejerciciosregistros";
    public static final String REPETICIONES_EJERCICIOSREGISTROS="repeticiones_ejerciciosregistros";
    public static final String PESO_EJERCICIOSREGISTROS="peso_ejerciciosregistros";
    public static final String  TIEMPO_EJERCICIOSREGISTROS="tiempo_ejerciciosregistros";
    public static final String COMENTARIOS_EJERCICIOSREGISTROS="comentarios_ejerciciosregistros";
    /**
     * The constant is named after fecha, but the column it names is dia_ejerciciosregistros.
     */
    public static final String FECHA_EJERCICIOSREGISTROS="dia_ejerciciosregistros";
    public static final String HORA_EJERCICIOSREGISTROS="hora_ejerciciosregistros";


    ////////// columnas de las tablas de rutinas
    public static final String NOMBRE_RUTINAS = "nombre_rutinas";
    public static final String DESCRIPCION_RUTINAS = "descripcion_rutinas";
    public static final String INFORMACION_RUTINAS = "info_rutinas";
    public static final String FECHA_RUTINAS = "fecha_rutinas";
    public static final String ORDEN_RUTINAEJERCICIOS="orden_rutinaejercicios";
    public static final String  IDDIA_RUTINAEJERCICIOS = "iddia_rutinaejercicios";
    public static final String EJECUCION_RUTINAEJERCICIOS = "ejecucion_rutinaejercicios";
    /////COLUMNAS DE LAS TABLAS DE LAS RUTINAS PREDEFINIDAS
    public static final String NOMBRE_RUTINASPREDEFINIDAS = "nombre_rutinasdefinidas";
    public static final String DESCRIPCION_RUTINASPREDEFINIDAS="descripcion_rutinasdefinidas";
    public static final String NIVEL_RUTINASPREDEFINIDAS="nivel_rutinasdefinidas";
    public static final String TIPO_RUTINASPREDEFINIDAS="tipo_rutinasdefinidas";
    public static final String INFO_RUTINASPREDEFINIDAS="info_rutinasdefinidas";
    public static final String IDRUTINA_RUTINASDEFINIDASEJERCICIOS="idrutina_rutinasdefinidasejercicios";
    public static final String MINORDEN_RUTINAEJERCICIOS="MinOrden";
    public static final String MAXORDEN_RUTINAEJERCICIOS="orden";
    public static final String IDDIA_RUTINASDEFINIDASEJERCICIOS="iddia_rutinasdefinidasejercicios";
    public static final String ORDEN_RUTINASDEFINIDASEJERCICIOS="orden_rutinasdefinidasejercicios";
    public static final String EJECUCION_RUTINASDEFINIDASEJERCICIOS  = "ejecucion_rutinasdefinidasejercicios";
    public static final String COMENTARIO_RUTINASDEFINIDASEJERCICIOS = "comentario_rutinasdefinidasejercicios";
    public static final String IDEJERCICIO_RUTINASDEFINIDASEJERCICIOS="idejercicio_rutinasdefinidasejercicios";
    public static final String MAXORDEN_RUTINASDEFINIDASEJERCICIOS="orden";
    public static final String IDRUTINA_RUTINAEJERCICIOS = "idrutina_rutinaejercicios";
    public static final String IDEJERCICIO_RUTINAEJERCICIOS = "idejercicio_rutinaejercicios";
    public static final String COMENTARIO_RUTINAEJERCICIOS = "comentario_rutinaejercicios";
    ////// tabla con los días de ejercicio de una rutina
    public static final String NOMBRE_DIASRUTINAS = "nombre_diasrutinas";
    public static final String DESCRIPCION_DIASRUTINAS = "descripcion_diasrutinas";
    public static final String NOMBRE_TIPORUTINAS = "nombre_tiporutinas";
    public static final String NOMBRE_TIPOEJERCICIOS = "nombre_tipoejercicios";
    public static final String NOMBRE_NIVELRUTINAS = "nombre_nivelrutinas";
    public static final String  REPETICIONES_EJERCICIOSREG_MUSC = "repeticiones_ejerciciosreg_musc";
    public static final String PESO_EJERCICIOSREG_MUSC = "peso_ejerciciosreg_musc";
    public static final String NUMSERIE_EJERCICIOSREG_MUSC= "numserie_ejerciciosreg_musc";
    public static final String IDREGISTRO_EJERCICIOSREG_MUSC= "idregistro_ejerciciosreg_musc";
    public static final String MAXSERIE_EJERCICIOSREG_MUSC= "serie";
    public static final String MAXPESO_EJERCICIOSREGISTROS="MAXIMOPESO";
    public static final String MINPESO_EJERCICIOSREGISTROS="MINIMOPESO";

    public static final String  NOMBRE_TAGMUSCULOS = "nombre_tagmusculos";
    public static final String  IDEJERCICIO_MUSCULOTAGMUSCULOS = "idejercicio_musculotagmusculo";
    public static final String  IDTAG_MUSCULOTAGMUSCULOS = "idtag_musculotagmusculo";
    public static final String  ORDEN_MUSCULOTAGMUSCULOS = "orden_musculotagmusculo";
    public static final String NOMBRE_EJERCICIOSARETRAB = "nombre_ejerciciosareatrab";
    public static final String IMAGEN_EJERCICIOSARETRAB = "imagen_ejerciciosareatrab";
    ///// columnas de la tabla con los nombres de los ejercicios
    public static final String NOMBRE_EJERCICIOS = "nombre_ejerciciosareatrab";
    public static final String IMAGEN_EJERCICIOS = "imagen_ejerciciosareatrab";
    //// columnas de la tabla de evolucion de peso y medidas
    public static final String PESO_EVOLUCION="peso_evolucion";
    public static final String RUTAIMAGENFULL_EVOLUCION="rutaimagenfull_evolucion";
    public static final String RUTAIMAGENTHUMBNAIL_EVOLUCION="rutathumbnail_evolucion";
    public static final String CUELLO_EVOLUCION="cuello_evolucion";
    public static final String PECHO_EVOLUCION="pecho_evolucion";
    public static final String BICEPS_IZQ_EVOLUCION="biceps_izq_evolucion";
    public static final String BICEPS_DER_EVOLUCION = "biceps_der_evolucion";
    public static final String ANTEBRAZO_IZQ_EVOLUCION="antebrazo_izq_evolucion";
    public static final String ANTEBRAZO_DER_EVOLUCION = "antebrazo_der_evolucion";
    public static final String CINTURA_EVOLUCION = "cintura_evolucion";
    public static final String PIERNA_IZQ_EVOLUCION = "pierna_izq_evolucion";
    public static final String PIERNA_DER_EVOLUCION= "pierna_der_evolucion";
    public static final String GEMELO_IZQ_EVOLUCION = "gemelo_izq_evolucion";
    public static final String GEMELO_DER_EVOLUCION = "gemelo_der_evolucion";
    public static final String FECHA_EVOLUCION="fecha_evolucion";

    /**
     * Each projection array lists ID_ first, so cursors carry the _id column that Android's
     * CursorAdapter requires.
     */
    public static final String[] ejercicios_columns = {
            ID_,
            NOMBRE_EJERCICIOS,
            IMAGEN_EJERCICIOS
    };

    public static final String[] ejerciciosinfo_columns = {
            ID_,
            NOMBRE_EJERCICIOSINFO,
            DESCRIPCION_EJERCICIOSINFO,
            EJECUCION_EJERCICIOSINFO,
            IMAGEN_EJERCICIOSINFO,
            VIDEO_EJERCICIOSINFO,
            IDEJERCICIO_EJERCICIOSINFO,
            TIPOEJERCICIO_EJERCICIOSINFO
    };
    /**
     * Lists exactly the same columns as ejerciciosinfo_columns. Only the table it is applied to
     * differs.
     */
    public static final String[] tusejerciciosinfo_columns = {
            ID_,
            NOMBRE_EJERCICIOSINFO,
            DESCRIPCION_EJERCICIOSINFO,
            EJECUCION_EJERCICIOSINFO,
            IMAGEN_EJERCICIOSINFO,
            VIDEO_EJERCICIOSINFO,
            IDEJERCICIO_EJERCICIOSINFO,
            TIPOEJERCICIO_EJERCICIOSINFO
    };
    public static final String[] ejerciciosregistros_columns ={
            ID_,
            COMENTARIOS_EJERCICIOSREGISTROS,
            FECHA_EJERCICIOSREGISTROS,
            IDEJERCICIO_EJERCICIOSREGISTROS,
            IDRUTINA_EJERCICIOSREGISTROS,
            IDDIASRUTINAS_EJERCICIOSREGISTROS,
            REPETICIONES_EJERCICIOSREGISTROS,
            PESO_EJERCICIOSREGISTROS,
            TIEMPO_EJERCICIOSREGISTROS
    };

    public static final String[] rutinas_columns = {
            ID_,
            NOMBRE_RUTINAS,
            DESCRIPCION_RUTINAS,
            INFORMACION_RUTINAS,
            FECHA_RUTINAS,
    };
    public static final String[] rutinasejercicios_columns = {
            ID_,
            IDRUTINA_RUTINAEJERCICIOS,
            IDEJERCICIO_RUTINAEJERCICIOS,
            EJECUCION_RUTINAEJERCICIOS,
            COMENTARIO_RUTINAEJERCICIOS,
            ORDEN_RUTINAEJERCICIOS,
            IDDIA_RUTINAEJERCICIOS
    };
    public static final String[] rutinasdefinidas_columns={
            ID_,
            NOMBRE_RUTINASPREDEFINIDAS,
            DESCRIPCION_RUTINASPREDEFINIDAS,
            NIVEL_RUTINASPREDEFINIDAS,
            TIPO_RUTINASPREDEFINIDAS,
            INFO_RUTINASPREDEFINIDAS
    };
    public static final String[] rutinasdefinidasejercicios_columns={
            ID_,
            IDRUTINA_RUTINASDEFINIDASEJERCICIOS,
            IDEJERCICIO_RUTINASDEFINIDASEJERCICIOS,
            EJECUCION_RUTINASDEFINIDASEJERCICIOS,
            COMENTARIO_RUTINASDEFINIDASEJERCICIOS,
            ORDEN_RUTINASDEFINIDASEJERCICIOS,
            IDDIA_RUTINASDEFINIDASEJERCICIOS
    };
    public static final String[] rutinasdias_columns = {
            ID_,
            NOMBRE_DIASRUTINAS,
            DESCRIPCION_DIASRUTINAS
    };
    public static final String[] tiporutinas_columns= {
            ID_,
            NOMBRE_TIPORUTINAS

    };
    public static final String[] tipoejercicios_columns = {
            ID_,
            NOMBRE_TIPOEJERCICIOS
    };
    /**
     * Leaves out IDREGISTRO_EJERCICIOSREG_MUSC, so queries using this projection do not return the
     * parent record id.
     */
    public static final String[] ejerciciosreg_musc_columns = {
            ID_,
            REPETICIONES_EJERCICIOSREG_MUSC,
            PESO_EJERCICIOSREG_MUSC,
            NUMSERIE_EJERCICIOSREG_MUSC
    };
    public static final String[] tagmusculos_columns = {ID_,
            NOMBRE_TAGMUSCULOS
    };
    public static final String[] musculotagmusculo_columns = {
            ID_,
            IDEJERCICIO_MUSCULOTAGMUSCULOS,
            IDTAG_MUSCULOTAGMUSCULOS,ORDEN_MUSCULOTAGMUSCULOS
    };
    public static final String[] nivelrutinas_columns = {ID_,NOMBRE_NIVELRUTINAS
    };
    public static final String[] ejerciciosareatrab_columns = {
            ID_,
            NOMBRE_EJERCICIOSARETRAB,
            IMAGEN_EJERCICIOSARETRAB
    };
    public static final String[] evolucion_columns = {
            ID_,
            PESO_EVOLUCION,
            RUTAIMAGENFULL_EVOLUCION,
            RUTAIMAGENTHUMBNAIL_EVOLUCION,
            CUELLO_EVOLUCION,
            PECHO_EVOLUCION,
            BICEPS_IZQ_EVOLUCION,
            BICEPS_DER_EVOLUCION,
            ANTEBRAZO_IZQ_EVOLUCION,
            ANTEBRAZO_DER_EVOLUCION,
            CINTURA_EVOLUCION,
            PIERNA_IZQ_EVOLUCION,
            PIERNA_DER_EVOLUCION,
            GEMELO_IZQ_EVOLUCION,
            GEMELO_DER_EVOLUCION,
            FECHA_EVOLUCION
    };

    private SQLiteDatabase mDataBase;
    private Context mContext;
    /**
     * Static, and set in the constructor after the first open. copyDatabase and setDatabaseVersion
     * both use it, so they must run after that assignment.
     */
    private static File DATABASE_FILE;
    /**
     * Raised by onCreate or onUpgrade during the constructor's first open, and lowered once the
     * asset has been copied and stamped.
     */
    private boolean mInvalidDatabaseFile = false;
    /**
     * Raised only by onUpgrade. It decides whether doUpgrade runs after the copy.
     */
    private boolean mIsUpgraded = false;
    /**
     * Raised by each getReadableDatabase or getWritableDatabase and lowered by each close(); the
     * helper only really closes when this returns to zero, so no user loses the shared database.
     */
    private int mOpenConnections = 0;

    private DataBaseOpenHelper(Context context) {
        // The null factory selects the default cursor. VERSION is what the framework compares with
        // the file's user_version to choose between onCreate and onUpgrade.
        super(context, DATABASE_NAME, null, VERSION);
        mContext = context;

        SQLiteDatabase database = null;
        try {
            // Opening here is what runs onCreate or onUpgrade, which only set the flags checked
            // below. It is not counted as a user, since it is closed directly.
            database = super.getReadableDatabase();
            // The connection is closed before any copy so it is not holding the file while
            // copyDatabase overwrites it. The helper reopens the freshly copied file on the next
            // getter call.
            if (database != null) database.close();

            // Resolves to the file the helper just opened, in the app's databases directory.
            DATABASE_FILE = mContext.getDatabasePath(DATABASE_NAME);

            // onCreate/onUpgrade only set flags; the bundled asset database is copied here
            if (mInvalidDatabaseFile) copyDatabase();
            if (mIsUpgraded) doUpgrade();

        } catch (SQLiteException ex) {
            // Sin base de datos válida no se construye el helper: el error llega a quien lo pide
            throw ex;
        } finally {
            // Covers the case where an exception skipped the close above, so the first connection
            // is never left open.
            if (database != null && database.isOpen()) database.close();
        }
    }

    /**
     * Synchronized so two threads calling at the same moment cannot build two helpers. Storing the
     * application context keeps the singleton from holding a shorter-lived context alive. Later
     * calls ignore their argument.
     */
    public static synchronized DataBaseOpenHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DataBaseOpenHelper(context.getApplicationContext());
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs when the opened file has user_version 0, as on a fresh install where SQLite has
        // just created an empty file. No tables are created here, because the asset copy replaces
        // that file.
        mInvalidDatabaseFile = true;
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int old_version, int new_version) {
        // Runs when the file's stored version is nonzero but lower than VERSION. The whole file is
        // then replaced by the asset, so rows written into the old file are not carried over.
        mInvalidDatabaseFile = true;
        mIsUpgraded = true;
    }

    private void doUpgrade() {
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        // Counted before delegating, so each returned connection must be matched by exactly one
        // close() call.
        mOpenConnections++;
        return super.getReadableDatabase();
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        mOpenConnections++;
        return super.getWritableDatabase();
    }

    @Override
    public synchronized void onOpen(SQLiteDatabase db) {
        // Runs on every open through the helper, including the constructor's first one.
        super.onOpen(db);

        // SQLite keeps foreign key enforcement off by default and it must be turned on per
        // connection. Here that happens only for writable connections.
        if (!db.isReadOnly()) {
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    @Override
    public synchronized void close() {
        // For example, two callers each get a database and the count reaches 2. The first close
        // leaves 1 and the connection stays open, and the second brings it to 0 and really closes
        // it.
        mOpenConnections--;

        if (mOpenConnections == 0) {
            super.close();
        }
    }

    private void copyDatabase() {
        AssetManager assetManager = mContext.getResources().getAssets();

        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            // Reads the asset that has the same name as the database file.
            inputStream = assetManager.open(DATABASE_NAME);
            // FileOutputStream truncates the existing file, so the empty database the framework
            // created is replaced rather than appended to.
            outputStream = new FileOutputStream(DATABASE_FILE);

            // Copying in 1024-byte chunks avoids loading the whole asset into memory.
            byte[] buffer = new byte[1024];

            int length;
            // read returns -1 only at the end. Writing only length bytes keeps the last partial
            // chunk exact: a 2500-byte asset is written as 1024, 1024 and 452 bytes.
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }

        } catch (IOException ex) {
            // Una copia fallida no se marca con la versión: se borra el fichero para que el
            // próximo arranque copie de nuevo, y el error sube.
            DATABASE_FILE.delete();
            throw new SQLiteException("No se pudo copiar la base de datos", ex);
        } finally {
            // Each stream is closed in its own try, so a failure closing the input still lets the
            // output be closed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) { }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) { }
            }
        }

        // Stamps the version into the fully copied file so the next open sees VERSION and calls
        // neither onCreate nor onUpgrade again.
        setDatabaseVersion();
        // Lowered only after a successful copy, because on an IOException the throw above leaves
        // this method first.
        mInvalidDatabaseFile = false;
    }

    /**
     * Opens the copied file directly by path instead of through the helper, so onOpen, the
     * connection count and the version callbacks are not involved.
     */
    private void setDatabaseVersion() {
        SQLiteDatabase database = null;
        try {
            database = SQLiteDatabase.openDatabase(DATABASE_FILE.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);

            database.execSQL("PRAGMA user_version = " + VERSION);
        } catch (SQLiteException ex) {

        } finally {
            // Closing here releases the file before the helper reopens it through its own getters.
            if (database != null && database.isOpen()) database.close();
        }
    }
}
