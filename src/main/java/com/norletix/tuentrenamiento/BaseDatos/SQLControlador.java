package com.norletix.tuentrenamiento.BaseDatos;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.norletix.tuentrenamiento.DTOs.DiasDTO;
import com.norletix.tuentrenamiento.DTOs.EjerciciosDTO;
import com.norletix.tuentrenamiento.DTOs.EjerciciosRegistrosMusculacionDTO;
import com.norletix.tuentrenamiento.DTOs.EvolucionDTO;
import com.norletix.tuentrenamiento.DTOs.RutinasDTO;
import com.norletix.tuentrenamiento.DTOs.RutinasEjerciciosDTO;
import com.norletix.tuentrenamiento.Utils.Constantes;

import java.io.File;

/**
 * Data access for the training database. Every method takes the shared DataBaseOpenHelper
 * instance. Cursors are returned already moved to their first row; on an empty result there is no
 * current row, so callers check getCount() before reading. Methods that take an SQLiteDatabase
 * argument work on the caller's connection and do not close the helper, so they can run inside the
 * caller's transaction.
 */
public class SQLControlador {
    private DataBaseOpenHelper mDbHelper;
    private Context mContexto;
    private SQLiteDatabase mDataBase;


    public SQLControlador(Context c) {
        mContexto = c;
    }


    // abre la base de datos para leer
    public SQLiteDatabase abrirBaseDeDatosLectura() {
        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        SQLiteDatabase mDB = mDbHelper.getReadableDatabase();
        return mDB;
    }
    // abre la base de datos para escribir
    public SQLiteDatabase abrirBaseDeDatosEscritura() {
        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        SQLiteDatabase mDB = mDbHelper.getWritableDatabase();
        return mDB;
    }

    // cerrar la conexion con la base de datos.
    public void cerrarBaseDeDatos(SQLiteDatabase mDB)
    {
        // The argument is not used. Closing the shared helper releases this caller's open; the
        // connection only closes once every user of the instance has closed.
        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        mDbHelper.close();
    }

    //Listar ejercicios
    public Cursor listarEjercicios()
    {
        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        SQLiteDatabase mDB = mDbHelper.getReadableDatabase();

        //Obtenemos todos los datos de todas las filas de la tabla ejerciciosareatrab
        Cursor c = mDB.query("ejerciciosareatrab", DataBaseOpenHelper.ejercicios_columns, null, null, null, null, "_id");
        //Moveremos el cursos al primer registro en caso de que exista
        if (c != null)
        {
            c.moveToFirst();
        }
        mDbHelper.close();

        return c;

    }

    //Listar ejercicios que sean por musculo
    public Cursor listarEjerciciosPorMusculo(Long id)
    {
        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        SQLiteDatabase mDB = mDbHelper.getWritableDatabase();

        //Obtenemos todos los datos de todas las filas y columnas que cumplan condicion
        String[] columnas = {"_id", "nombre_ejerciciosinfo"};
        // Ids below 10000 are the built-in exercises; custom ones start at 10000.
        Cursor c = mDB.query("ejerciciosinfo", columnas, "idejercicios_ejerciciosinfo = " + id + " AND _id < 10000", null, null, null, "_id");
        //Moveremos el cursos al primer registro en caso de que exista
        if (c != null)
        {
            c.moveToFirst();
        }

        mDbHelper.close();

        return c;

    }

    //Obtener ejercicios
    public Cursor obtenerEjercicios(Long id){

        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        SQLiteDatabase mDB = mDbHelper.getWritableDatabase();

        String SELECT_QUERY = "SELECT * "
                + " FROM ejerciciosinfo t1 "
                + " INNER JOIN tipoejercicios t2 ON t1. tipoejercicio_ejerciciosinfo = t2._id"
                + " WHERE t1._id = " + id;


        Cursor c2 = mDB.rawQuery(SELECT_QUERY, null);
        //Moveremos el cursos al primer registro en caso de que exista
        if (c2 != null)
        {
            c2.moveToFirst();
        }
        mDbHelper.close();

        return c2;

    }

    //Listar "tus ejercicios" que sean por musculo
    public Cursor listarEjerciciosPorMusculoTusEjercicios(Long id)
    {
        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        SQLiteDatabase mDB = mDbHelper.getWritableDatabase();

        //Obtenemos todos los datos de todas las filas y columnas que cumplan condicion
        String[] columnas = {"_id", "nombre_ejerciciosinfo"};
        // Only custom exercises, which use ids from 10000 up.
        Cursor c = mDB.query("ejerciciosinfo", columnas, "idejercicios_ejerciciosinfo = " + id + " AND _id >= 10000", null, null, null, "_id");
        //Moveremos el cursos al primer registro en caso de que exista
        if (c != null)
        {
            c.moveToFirst();
        }

        mDbHelper.close();

        return c;

    }

    //Obtener los ejercicios de tus ejercicios por su id
    public Cursor obtenerEjerciciosTusEjerciciosPorID(Long idTusEjercicios)
    {
        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        SQLiteDatabase mDB = mDbHelper.getWritableDatabase();

        //Obtenemos todos los datos de todas las filas y columnas que cumplan condicion
        String[] columnas = {"_id", "nombre_ejerciciosinfo", "imagen_ejerciciosinfo", "imagen2_ejerciciosinfo"};
        // The id filter and the >= 10000 filter together return at most one custom exercise. For a
        // built-in id the cursor is empty.
        Cursor c = mDB.query("ejerciciosinfo", columnas, "_id = " + idTusEjercicios + " AND _id >= 10000", null, null, null, "_id");
        //Moveremos el cursos al primer registro en caso de que exista
        if (c != null)
        {
            c.moveToFirst();
        }

        mDbHelper.close();

        return c;

    }

    //Guardar tus ejercicios
    public long guardarTusEjercicio(EjerciciosDTO eDTO){

        //hacemos un query para saber el maximo id usado para los ejercicios personalizados.
        //los ejercicios personalizados usan ids a partir de 10000

        long newId = calcularMaxIdTusEjercicios();
        // Custom exercises use ids from 10000 up. Example: maximum 57 gives 10000, maximum 10003
        // gives 10004. An empty table gives a NULL maximum, which getLong reads as 0, so the first
        // custom id is 10000.
        if (newId != -1){
            if (newId < Constantes.IDMINIMA_PARA_TUSEJERCICIOS){
                newId = Constantes.IDMINIMA_PARA_TUSEJERCICIOS;
            } else {
                newId = newId + 1;
            }

            mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
            SQLiteDatabase mDB = mDbHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("_id", newId);
            values.put("nombre_ejerciciosinfo", eDTO.getNombre_ejerciciosinfo());
            values.put("ejecucion_ejerciciosinfo", eDTO.getEjecucion_ejerciciosinfo());
            values.put("imagen_ejerciciosinfo", eDTO.getImagen_ejerciciosinfo());
            values.put("imagen2_ejerciciosinfo", eDTO.getImagen2_ejerciciosinfo());
            values.put("idejercicios_ejerciciosinfo", eDTO.getIdejercicios_ejerciciosinfo());
            values.put(" tipoejercicio_ejerciciosinfo", eDTO.getTipoejercicio_ejerciciosinfo());

            // The insert is committed only if it returned an id. Otherwise endTransaction in the
            // finally block rolls it back.
            mDB.beginTransaction(); // iniciamos transacción
            try	{
                // newId is replaced by what insert returns, -1 on failure, and that is what the
                // caller gets back.
                newId =  mDB.insert("ejerciciosinfo", null, values);
                if (newId != -1) {
                    mDB.setTransactionSuccessful(); // transacción realizada
                }
            }
            catch(SQLiteException  e) {
            }
            finally
            {
                mDB.endTransaction(); // finalizar transacción
            }

            mDB.close();

            mDbHelper.close();
        }

        return newId;

    }

    //Borrar ejercicio de tus ejercicios
    public int borrarEjercicioTusEjercicios(long idRow)
    {
        int nRows;

        //Obtenemos la ruta de las 2 fotos asociadas al ejercicio a borrar
        //borrado de el ejercicio en la tabla "ejerciciosinfo".
        //borrado de la 2 fotos almacenadas en nuestra carpeta.

        // obtenemos el cursor para el ejercicio con la ID cuyas rutas de imagen se quieren devolver.
        //Siempre deberia devolver 1 fila.
        Cursor c = obtenerEjerciciosTusEjerciciosPorID(idRow);
        // The image paths are read from the cursor before the row is deleted, because afterwards
        // they can no longer be queried.
        if (c != null){
            mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
            SQLiteDatabase mDB = mDbHelper.getWritableDatabase();

            //Borramos el ejercicio indicado
            nRows = mDB.delete("ejerciciosinfo", "_id = " + idRow, null);
            mDB.close();
            // The image files are removed only when the delete actually removed a row.
            if (nRows != 0){
                //borrar imagen1; las imágenes son opcionales, sin imagen la ruta es NULL
                if (c.getString(c.getColumnIndex("imagen_ejerciciosinfo")) != null) {
                    File file = new File(c.getString(c.getColumnIndex("imagen_ejerciciosinfo")));
                    file.delete();
                }
                //borrar imagen2
                if (c.getString(c.getColumnIndex("imagen2_ejerciciosinfo")) != null) {
                    File file2 = new File(c.getString(c.getColumnIndex("imagen2_ejerciciosinfo")));
                    file2.delete();
                }
            }
            c.close();

            mDbHelper.close();
        } else {
            nRows = 0;
        }
        return nRows;
    }

    //Calcular el máximo ID usado en la tabla de ejercicios
    public long calcularMaxIdTusEjercicios() {
        long id = -1;
        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        SQLiteDatabase mDB = mDbHelper.getReadableDatabase();

        // MAX covers every row, built-in ids below 10000 included, which is why the caller lifts
        // values under 10000 to 10000.
        String[] columnas = {"MAX (_id) as maxidejercicios"};
        Cursor c = mDB.query("ejerciciosinfo", columnas, null, null, null, null, null);
        if (c != null)
        {
            c.moveToFirst();
        }
        // This query always yields one column. id stays -1 only when that check fails, and the
        // caller then inserts nothing.
        if (c.getColumnCount() != 0) {
            id = c.getLong(c.getColumnIndex("maxidejercicios"));
        }
        c.close();

        mDbHelper.close();
        return id;
    }


    /********************************************************************************/
    /** ***************************  METODOS PARA TAGS  ****************************/
    /********************************************************************************/

    //hacer un query para obtener todos los tags que tiene un ejercicio y devolver un cursor con estos
    public Cursor obtenerEjerciciosTags(long id)
    {
        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        SQLiteDatabase mDB = mDbHelper.getReadableDatabase();

        // Tags come back in their stored display order, orden_musculotagmusculo ascending.
        String SELECT_QUERY = "SELECT *"
                + " FROM musculotagmusculo t1 "
                + " INNER JOIN tagmusculos t2 ON t1.idtag_musculotagmusculo = t2._id "
                + " WHERE idejercicio_musculotagmusculo = " + id
                + " ORDER BY orden_musculotagmusculo ASC ";


        Cursor c2 = mDB.rawQuery(SELECT_QUERY, null);
        //Moveremos el cursos al primer registro en caso de que exista
        if (c2 != null)
        {
            c2.moveToFirst();
        }
        mDbHelper.close();

        return c2;

    }

    /********************************************************************************/
    /** *********************  METODOS PARA REGISTROS DE EJERCICIOS  ****************/
    /********************************************************************************/

    // Obtenemos el cursor con todos los registros de un ejercicio de musculación cronologicamente
    public Cursor obtenerEjerciciosRegistrosAnteriores(long id, int numRegistros)
    {
        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        SQLiteDatabase mDB = mDbHelper.getReadableDatabase();

        String SELECT_QUERY = "SELECT *"
                + " FROM ejerciciosregistros t1 "
                + "  WHERE idejercicio_ejerciciosregistros = " + id
                + " ORDER BY dia_ejerciciosregistros DESC, hora_ejerciciosregistros ASC ";

        // 0 means no limit. Otherwise at most numRegistros rows are returned, newest day first,
        // with times ascending inside a day.
        if (numRegistros != 0){
            SELECT_QUERY = SELECT_QUERY.concat(" LIMIT " + numRegistros);
        }

        Cursor c2 = mDB.rawQuery(SELECT_QUERY, null);
        //Moveremos el cursos al primer registro en caso de que exista
        if (c2 != null)
        {
            c2.moveToFirst();
        }

        mDbHelper.close();

        return c2;
    }

    // Guardar en la BBDD la marca pulsada por el usuario
    public long guardarRegistroDeEjercicio(EjerciciosRegistrosMusculacionDTO eRDTO, int repeticionesOTiempo) {
        long newIdEjercicio = -1;
        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        SQLiteDatabase mDB = mDbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("comentarios_ejerciciosregistros", eRDTO.getComentarios());
        values.put("dia_ejerciciosregistros", eRDTO.getFecha());
        values.put("hora_ejerciciosregistros", eRDTO.getHora());
        values.put("idejercicio_ejerciciosregistros", eRDTO.getId_ejercicio());

        // An id_rutina of -1 means the record belongs to no routine. The routine and routine-day
        // columns are then left unset, which is what the history queries match with IS NULL.
        if (eRDTO.getId_rutina() != -1){
            values.put("idrutina_ejerciciosregistros", eRDTO.getId_rutina());
            values.put("iddiasrutinas_ejerciciosregistros", eRDTO.getIddias_rutinas());
        }

        // REGISTRAR_TIEMPO stores a time. Any other value stores repetitions. Only one of the two
        // columns is written per record.
        if (repeticionesOTiempo == Constantes.REGISTRAR_TIEMPO){
            values.put("tiempo_ejerciciosregistros", eRDTO.getTiempo());
        } else {
            values.put("repeticiones_ejerciciosregistros", eRDTO.getRepeticiones());
        }

        values.put("peso_ejerciciosregistros", eRDTO.getPeso());

        mDB.beginTransaction(); // iniciamos transacción
        try	{
            newIdEjercicio =  mDB.insert("ejerciciosregistros", null, values);

            if (newIdEjercicio != -1) {
                mDB.setTransactionSuccessful(); // transacción realizada
            }
        }
        catch(SQLiteException  e) {
        }
        finally
        {
            mDB.endTransaction(); // finalizar transacción
        }

        mDB.close();
        mDbHelper.close();

        return newIdEjercicio;
    }

    //Borrar registro de ejercicios existentes en la tabla [ejerciciosregistros]
    public int borrarRegistroDeEjercicio(long id) {
        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        SQLiteDatabase mDB = mDbHelper.getWritableDatabase();
        int nRows = mDB.delete("ejerciciosregistros", "_id = " + id, null);
        mDB.close();

        mDbHelper.close();
        return nRows;
    }

    /********************************************************************************/
    /** ***********************  METODOS PARA RUTINAS   ****************************/
    /********************************************************************************/
    //Listar rutinas
    public Cursor listarRutinas()
    {
        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        SQLiteDatabase mDB = mDbHelper.getWritableDatabase();

        //Obtenemos el id y el nombre de todas las rutinas
        String[] todasLasColumnas = {"_id", "nombre_rutinas"};
        Cursor c = mDB.query("rutinas", todasLasColumnas, null, null, null, null, "_id");

        //Moveremos el cursos al primer registro en caso de que exista
        if (c != null)
        {
            c.moveToFirst();
        }
        mDbHelper.close();

        return c;
    }

    //Insertar una nueva rutina con el DTO asociado a la rutina, en la tabla [rutinas]
    public long guardarRutina(RutinasDTO rDTO) {
        long idRutina = -1;
        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        SQLiteDatabase mDB = mDbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("nombre_rutinas", rDTO.getNombre());
        values.put("descripcion_rutinas", rDTO.getDescripcion());
        values.put("info_rutinas", rDTO.getInformacion());
        values.put("fecha_rutinas", rDTO.getFecha());

        mDB.beginTransaction(); // iniciamos transacción
        try	{
            idRutina =  mDB.insert("rutinas", null, values);

            if (idRutina != -1) {
                mDB.setTransactionSuccessful(); // transacción realizada
            }
        }
        catch(SQLiteException  e) {
        }
        finally
        {
            mDB.endTransaction(); // finalizar transacción
        }

        mDB.close();

        mDbHelper.close();

        return idRutina;

    }

    //Obtener información de la rutina
    public Cursor obtenerRutina(Long id){

        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        SQLiteDatabase mDB = mDbHelper.getWritableDatabase();
        Cursor c = mDB.query("rutinas", null, "_id = " + id, null, null, null, null);
        //Moveremos el cursos al primer registro en caso de que exista
        if (c != null)
        {
            c.moveToFirst();
        }
        mDbHelper.close();

        return c;

    }

    //Actualizar/editar una rutina existente tabla [rutinas]
    public int actualizarRutina(RutinasDTO rDTO){

        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        SQLiteDatabase mDB = mDbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("nombre_rutinas", rDTO.getNombre());
        values.put("descripcion_rutinas", rDTO.getDescripcion());
        values.put("info_rutinas", rDTO.getInformacion());

        // Only name, description and info change. fecha_rutinas keeps the value stored when the
        // routine was created.
        int nRows = mDB.update("rutinas", values, "_id = " + rDTO.get_id(),null);
        mDB.close();

        mDbHelper.close();
        return nRows;

    }

    //Borrar rutinas existentes en la tabla [rutinas]
    public int borrarRutina(long id) {
        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        SQLiteDatabase mDB = mDbHelper.getWritableDatabase();
        // Only the rutinas row is removed. This method does not touch rutinaejercicios or
        // ejerciciosregistros rows that refer to it.
        int nRows = mDB.delete("rutinas", "_id = " + id, null);
        mDB.close();

        mDbHelper.close();
        return nRows;
    }


    //Obtener los días a los que se asigno un ejercicio para una rutina
    public Cursor obtenerDiasDeRutina(long id)
    {
        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        SQLiteDatabase mDB = mDbHelper.getWritableDatabase();

        // One row per day that has at least one exercise in the routine. There is no ORDER BY, so
        // the order of the days is not fixed.
        String SELECT_QUERY = "SELECT DISTINCT nombre_diasrutinas, t2._id"
                + " FROM rutinaejercicios t1 "
                + " INNER JOIN diasrutinas t2 ON t1.iddia_rutinaejercicios = t2._id "
                + " WHERE idrutina_rutinaejercicios = " + id;


        Cursor c2 = mDB.rawQuery(SELECT_QUERY, null);
        //Moveremos el cursos al primer registro en caso de que exista
        if (c2 != null)
        {
            c2.moveToFirst();
        }
        mDbHelper.close();

        return c2;
    }


    /********************************************************************************/
    /** ***********************  METODOS PARA DIAS  *********************************/
    /********************************************************************************/

    //Obtener todos los días de la tabla dias
    public Cursor obtenerDias()
    {
        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        SQLiteDatabase mDB = mDbHelper.getWritableDatabase();
        Cursor c = mDB.query("diasrutinas", null, null, null, null, null, null);

        //Moveremos el cursos al primer registro en caso de que exista
        if (c != null)
        {
            c.moveToFirst();
        }
        mDbHelper.close();

        return c;
    }

    //Obtener el día por su id de la tabla dias
    public Cursor obtenerDiaPorId(long idDia)
    {
        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        SQLiteDatabase mDB = mDbHelper.getWritableDatabase();

        Cursor c = mDB.query("diasrutinas", null, "_id = " + idDia, null, null, null, null);

        //Moveremos el cursos al primer registro en caso de que exista
        if (c != null)
        {
            c.moveToFirst();
        }
        mDbHelper.close();

        return c;
    }


    /********************************************************************************/
    /** *******************  METODOS PARA RUTINA EJERCICIOS  ************************/
    /********************************************************************************/
    // guardar un nuevo ejercicio en una rutina   en la tabla [rutinaejercicios]
    public long guardarRutinaEJercicios(RutinasEjerciciosDTO rjDTO) {

        ContentValues values = new ContentValues();
        values.put("idrutina_rutinaejercicios", rjDTO.getIdrutina_rutinaejercicios());
        values.put("idejercicio_rutinaejercicios", rjDTO.getIdejercicio_rutinaejercicios());
        values.put("ejecucion_rutinaejercicios", rjDTO.getEjecucion_rutinaejercicios());
        values.put("comentario_rutinaejercicios", rjDTO.getComentario_rutinaejercicios());
        values.put("iddia_rutinaejercicios", rjDTO.getDia_rutinaejercicios());

        // An order of 0 means "append": the new row gets the day's highest order plus 1. Example:
        // a day with orders 1 to 4 gives 5.
        if (rjDTO.getOrden_rutinaejercicios() != 0){
            values.put("orden_rutinaejercicios", rjDTO.getOrden_rutinaejercicios());
        } else {
            //Lo ponemos al final del día
            Cursor cOrden = obtenerUltimoNumOrden(rjDTO.getIdrutina_rutinaejercicios(), rjDTO.getDia_rutinaejercicios());
            // MAX over no rows still returns one row holding NULL, so an empty day starts at order
            // 1.
            if (cOrden.getString(cOrden.getColumnIndex("orden")) == null){
                values.put("orden_rutinaejercicios", 1);
            } else {
                values.put("orden_rutinaejercicios", Integer.parseInt(cOrden.getString(cOrden.getColumnIndex("orden"))) + 1);
            }
            cOrden.close();

        }

        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        SQLiteDatabase mDB = mDbHelper.getWritableDatabase();


        long id = mDB.insert("rutinaejercicios", null, values);

        mDB.close();
        mDbHelper.close();

        return id;
    }

    // Obtenemos un elemento de la tabla [rutinaejercicios]
    public Cursor obtenerRegistroRutinaEjercicios(long id)
    {
        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        SQLiteDatabase mDB = mDbHelper.getWritableDatabase();

        Cursor c = mDB.query("rutinaejercicios", null, "_id = " + id, null, null, null, null);

        //Moveremos el cursos al primer registro en caso de que exista
        if (c != null)
        {
            c.moveToFirst();
        }
        mDbHelper.close();

        return c;
    }


    /**
     * Moves the routine exercise idOrigen to the place held by idDestino and renumbers the rows in
     * between. Everything runs on the caller's mDB, which is left open, and inside one transaction
     * that is committed only if every update touched a row. Example on one day: moving order 5
     * onto order 2 turns rows 2, 3, 4 into 3, 4, 5 and the moved row into 2. Moving order 2 onto
     * order 5 turns rows 3, 4, 5 into 2, 3, 4 and the moved row into 5. Across days: rows at order
     * 3 and above in the target day are renumbered from 4 upwards, the moved row takes order 3,
     * and the source day keeps a gap unless the moved row had order 1.
     */
    public void swapEjercicioEnRutina(SQLiteDatabase mDB, long idOrigen, long idDestino, long idRutina) {

        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);

        //obtenemos datos ejercicio a insertar en idDestino
        long idDiasDestino = obtenerIdDiaRutinaEjercicios(mDB, idDestino);
        long idDiasOrigen = obtenerIdDiaRutinaEjercicios(mDB, idOrigen);

        int numOrdendestino = obtenerNumeroOrden(mDB, idDestino);
        int numOrdenOrigen = obtenerNumeroOrden(mDB, idOrigen);
        int numOrdenDestinoOriginal = numOrdendestino;

        //Obtenemos los ejercicios cuyo número de orden hay que desplazar
        Cursor FilasModificarCursor = obtenerRutinaEjerciciosAActualizarDragDrop(mDB,idRutina, idDiasOrigen, idDiasDestino, numOrdenOrigen, numOrdenDestinoOriginal, idOrigen);

        // When no row needs shifting, the whole move is skipped and the origin row keeps its day
        // and order.
        if (FilasModificarCursor.getCount() > 0) {
            mDB.beginTransaction();

            ContentValues values = new ContentValues();
            try {
                boolean error = false;
                //Actualizamos todos los ejercicios obtenidos en el paso anterior
                //Hay que distinguir 2 casos
                    //1.- Que el origen y destino sean el mismo rutinaEjercicios.iddia.
                    //1.1 Que el origen sea mayor que el destino: se numeran a partir del orden destino mas 1.
                    //1.2 Que el origen sea menor que el destino: se numeran a partir del orden origen.
                    //2.- Que origen y destino no sean del mismo rutinaEjercicios.iddia.
                    //Se numeran a partir del orden destino mas 1.
                FilasModificarCursor.moveToPosition(-1); //movemos el cursor a la posición anterior a la primera fila
                // The counters hand out consecutive numbers in cursor order, which is ascending
                // orden. The loop stops at the first update that matches no row, and that blocks
                // the commit.
                while (FilasModificarCursor.moveToNext() && error == false)
                {
                    values.put("iddia_rutinaejercicios", idDiasDestino);
                    if (idDiasOrigen != idDiasDestino) {
                        numOrdendestino ++;
                        values.put("orden_rutinaejercicios", numOrdendestino);

                    } else {
                        //origenDiaDiasRutinas == destinoDiaDiasRutinas
                        if (numOrdenDestinoOriginal < numOrdenOrigen){
                            numOrdendestino ++;
                            values.put("orden_rutinaejercicios", numOrdendestino);
                        } else {
                            // Moving down within the same day: shifted rows start at the origin's
                            // order. numOrdenOrigen is advanced on each pass, so once the loop
                            // ends it holds the origin's final position.
                            values.put("orden_rutinaejercicios", numOrdenOrigen);
                            numOrdenOrigen = numOrdenOrigen + 1;
                        }
                    }

                    //Actualizamos el ejercicio del cursor en la BBDD
                    int nRows = mDB.update("rutinaejercicios", values, "_id = " +  FilasModificarCursor.getLong(FilasModificarCursor.getColumnIndex("_id")), null);
                    // values is reused across rows, so it is cleared before the next one is
                    // filled.
                    values.clear();
                    if (nRows == 0) {
                        //ha habido un error
                        error = true;
                    }
                }

                //Actualizamos el ejercicio de origen con su nuevo día y número de orden
                values.put("iddia_rutinaejercicios", idDiasDestino);
                if (idDiasOrigen != idDiasDestino) {
                    values.put("orden_rutinaejercicios", numOrdenDestinoOriginal);
                } else {
                    // numOrdenOrigen has been advanced by the loop at this point. In the example
                    // moving 2 onto 5 with three shifted rows, it now holds 5.
                    if (numOrdenDestinoOriginal >= numOrdenOrigen && idDiasOrigen == idDiasDestino){
                        values.put("orden_rutinaejercicios", numOrdenOrigen);
                    } else {
                        values.put("orden_rutinaejercicios", numOrdenDestinoOriginal);
                    }
                }

                int nRows = mDB.update("rutinaejercicios", values, "_id = " + idOrigen, null);
                if (nRows == 0){
                    //ha habido un error
                    error = true;
                }

                //Si el origen tenía orden 1, el primer ejercicio que queda en el día de origen pasa a tener orden 1
                if (error == false && (numOrdenOrigen == 1)){
                    // The returned rows are ordered by orden, so the cursor's first row is the
                    // lowest one left in the source day, and that row becomes 1.
                    Cursor c = obtenerEjerciciosEnRutinaPorDia(mDB, idRutina, idDiasOrigen);

                    if (c.getCount() > 0) {
                        long idRutinaEjercicio = Long.parseLong(c.getString(c.getColumnIndex("_id")));
                        int numRows = actualizarNumeroOrden(mDB, idRutinaEjercicio, 1);
                        if (numRows == 0) {
                            error = true;
                        }
                    }
                    c.close();
                }

                if (error == false){
                    mDB.setTransactionSuccessful(); // transacción realizada
                }
            }
            catch(SQLiteException  e) {
                // The finally block still runs endTransaction. With no successful mark, every
                // update made so far is rolled back.
                return;
            }
            finally
            {
                mDB.endTransaction(); // finalizar transacción
            }
        }
        FilasModificarCursor.close();

    }


    /**
     * Runs on the caller's connection, so it joins any transaction the caller has open.
     */
    public int actualizarNumeroOrden(SQLiteDatabase mDB, long idRutinaEjercicios, int numOrden) {
        ContentValues values = new ContentValues();
        values.put("orden_rutinaejercicios", numOrden);
        int nRows = mDB.update("rutinaejercicios", values, "_id = " + idRutinaEjercicios, null);

        return nRows;
    }

    //Cuando hacemos drag and drop obtenemos todos los ejercicios a actualizar.
    public Cursor obtenerRutinaEjerciciosAActualizarDragDrop(SQLiteDatabase mDB, long idRutina, long idDiasOrigen, long idDiasDestino, int numOrdenOrigen, int numOrdenDestino, long idOrigen){

        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);

        String WHERE_CLAUSE;
        // Chooses the rows whose order is shifted by swapEjercicioEnRutina. The origin row is
        // always left out by its _id. Different day: target-day rows with orden >= destination.
        // Same day, moving up: destination <= orden < origin. Same day, moving down: origin <=
        // orden <= destination.
        if (idDiasOrigen != idDiasDestino){
            //origenDiaDiasRutinas != destinoDiaDiasRutinas
            WHERE_CLAUSE = "idrutina_rutinaejercicios = " + idRutina + " and " +
                    "iddia_rutinaejercicios = " + idDiasDestino + " and " +
                    "_id <> " + idOrigen + " and " +
                    "orden_rutinaejercicios >= " + numOrdenDestino;
        } else {
            //origenDiaDiasRutinas == destinoDiaDiasRutinas
            if (numOrdenDestino < numOrdenOrigen){
                WHERE_CLAUSE = "idrutina_rutinaejercicios = " + idRutina + " and " +
                        "iddia_rutinaejercicios = " + idDiasDestino + " and " +
                        "_id <> " + idOrigen + " and " +
                        "orden_rutinaejercicios >= " + numOrdenDestino + " and " +
                        "orden_rutinaejercicios < " + numOrdenOrigen;

            } else {
                WHERE_CLAUSE = "idrutina_rutinaejercicios = " + idRutina + " and " +
                        "iddia_rutinaejercicios = " + idDiasDestino + " and " +
                        "_id <> " + idOrigen + " and " +
                        "orden_rutinaejercicios <= " + numOrdenDestino + " and " +
                        "orden_rutinaejercicios >= " + numOrdenOrigen;

            }
        }
        // Ascending orden is required because the caller numbers the rows consecutively in this
        // order.
        Cursor c = mDB.query("rutinaejercicios", null, WHERE_CLAUSE, null, null, null, "orden_rutinaejercicios ASC ");

        //Moveremos el cursos al primer registro en caso de que exista
        if (c != null)
        {
            c.moveToFirst();
        }

        return c;

    }

    //Para obtener el número de orden del id indicado
    public int obtenerNumeroOrden(SQLiteDatabase mDB, long id) {
        // Returns -1 when no row has this id.
        int resultado = -1;

        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);

        Cursor c = mDB.query("rutinaejercicios", new String[]{"orden_rutinaejercicios"}, "_id = "
                + id, null, null, null, null);
        //Moveremos el cursos al primer registro en caso de que exista
        if (c != null)
        {
            c.moveToFirst();
        }
        if (c.getCount() == 1) {
            //Si no hubiese solo 1 habria mas de un registro con ese id y eso no puede pasar nunca
            resultado = c.getInt(c.getColumnIndex("orden_rutinaejercicios"));
        }
        c.close();
        return resultado;
    }

    //Para obtener el último número de orden de la rutina y día indicados
    public Cursor obtenerUltimoNumOrden(long id, long idDia)
    {
        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        SQLiteDatabase mDB = mDbHelper.getReadableDatabase();
        String[] columnas = {"MAX (orden_rutinaejercicios) as orden"};

        Cursor c = mDB.query("rutinaejercicios", columnas, "idrutina_rutinaejercicios = " + id + " AND iddia_rutinaejercicios = " + idDia, null, null, null, null);
        //Moveremos el cursos al primer registro en caso de que exista
        if (c != null)
        {
            c.moveToFirst();
        }
        mDbHelper.close();

        return c;

    }

    //Para obtener el primer número de orden para el id y día indicado
    public int obtenerPrimerNumOrden(SQLiteDatabase mDB, long idRutina, long idDia) {


        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        // Returns 0 when the routine has no exercises on that day, since MIN is then NULL.
        int numMinOrden = 0;

        String[] columnas = {"MIN (orden_rutinaejercicios) as MinOrden"};
        Cursor c = mDB.query("rutinaejercicios", columnas, "idrutina_rutinaejercicios = " + idRutina + " AND iddia_rutinaejercicios = " + idDia, null, null, null, null);

        //Moveremos el cursos al primer registro en caso de que exista
        if (c != null)
        {
            c.moveToFirst();
        }
        if (c.getCount() > 0) {

            if (c.getString(c.getColumnIndex("MinOrden")) != null){
                numMinOrden = Integer.parseInt(c.getString(c.getColumnIndex("MinOrden")));
            } else {
                numMinOrden = 0;
            }

        }
        return numMinOrden;
    }

    //Para obtener todos los ejercicios que tiene una rutina  ordenados por día
    public Cursor obtenerEjerciciosEnRutina(long id)
    {
        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        SQLiteDatabase mDB = mDbHelper.getReadableDatabase();


        //SELECT
        String columns = "t1.nombre_ejerciciosinfo, "
                        + "t2._id, "
                        + "t2.iddia_rutinaejercicios, "
                        + "t2.idejercicio_rutinaejercicios, "
                        + "t2.ejecucion_rutinaejercicios, "
                        + "t2.comentario_rutinaejercicios, "
                        + "t2.orden_rutinaejercicios, "
                        + "t3.nombre_diasrutinas ";

        // JOINS
        String SELECT_QUERY = "SELECT " + columns
                + " FROM ejerciciosinfo t1 "
                +  " INNER JOIN rutinaejercicios t2 ON t1._id = t2.idejercicio_rutinaejercicios"
                +  " INNER JOIN  diasrutinas t3 "
                +       " ON  t3._id = t2.iddia_rutinaejercicios"
                + "  WHERE idrutina_rutinaejercicios = " + id
                + " ORDER BY iddia_rutinaejercicios , orden_rutinaejercicios"
        ;


        Cursor c2 = mDB.rawQuery(SELECT_QUERY, null);
        //Moveremos el cursos al primer registro en caso de que exista
        if (c2 != null)
        {
            c2.moveToFirst();
        }

        mDbHelper.close();

        return c2;

    }

    //Para obtener todos los ejercicios que tiene una rutina para un día seleccionado
    public Cursor obtenerEjerciciosEnRutinaPorDia(SQLiteDatabase mDB, long idRutina, long idDiaRutina)
    {
        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);

        //SELECT
        String columns = "t1.nombre_ejerciciosinfo, "
                + "t2._id, "
                + "t2.iddia_rutinaejercicios, "
                + "t2.idejercicio_rutinaejercicios, "
                + "t2.ejecucion_rutinaejercicios, "
                + "t2.comentario_rutinaejercicios, "
                + "t3.nombre_diasrutinas ";

        // JOINS
        String SELECT_QUERY = "SELECT " + columns
                + " FROM ejerciciosinfo t1 "
                +  " INNER JOIN rutinaejercicios t2 ON t1._id = t2.idejercicio_rutinaejercicios"
                +  " INNER JOIN  diasrutinas t3 "
                +       " ON  t3._id = t2.iddia_rutinaejercicios"
                + "  WHERE idrutina_rutinaejercicios = " + idRutina
                + " AND iddia_rutinaejercicios = "  + idDiaRutina
                + " ORDER BY iddia_rutinaejercicios , orden_rutinaejercicios"
        ;


        Cursor c2 = mDB.rawQuery(SELECT_QUERY, null);
        //Moveremos el cursos al primer registro en caso de que exista
        if (c2 != null)
        {
            c2.moveToFirst();
        }

        return c2;

    }

    //Para obtener el ejercicio de una rutina para la fila con el _id indicado
    public Cursor obtenerEjercicioEnRutina(long idRow)
    {
        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        SQLiteDatabase mDB = mDbHelper.getReadableDatabase();

        String select = "_id  = " + idRow;
        Cursor c = mDB.query("rutinaejercicios", null, select , null, null, null,null);
        //Moveremos el cursos al primer registro en caso de que exista
        if (c != null)
        {
            c.moveToFirst();
        }
        mDbHelper.close();

        return c;

    }

    // OBTENEMOS LOS REGISTROS DE LA TABLA RUTINAS EJERCICIOS PARA LA RUTINA Y EL DIA DEL REGISTRO DADO, ORDENADOS POR NUMERO DE ORDEN
    public Cursor obtenerEjerciciosRutinaDiaPorIdRowIdRutina(SQLiteDatabase mDB, long idRow, long idRutina){
        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);

        String columns = "orden_rutinaejercicios , _id";

        // The subquery finds the day of idRow, so the result is every row of that routine on the
        // same day, ordered by orden.
        String SELECT_QUERY = "SELECT " + columns
                + " FROM rutinaejercicios "
                + " WHERE idrutina_rutinaejercicios = " + idRutina
                + " AND iddia_rutinaejercicios IN ( SELECT iddia_rutinaejercicios" +
                    " FROM rutinaejercicios" +
                    " WHERE _id = " + idRow + " )"  +
                "  ORDER BY orden_rutinaejercicios ASC "
                ;

        Cursor c2 = mDB.rawQuery(SELECT_QUERY, null);

        if (c2 != null)
        {
            c2.moveToFirst();
        }

        return c2;
    }

    //Borrar el ejercicio de la rutina  indicado si ese ejercicio fuese el primero habria que poner a 1 el número de orden del siguiente.
//  Lo hacemos todo con una transaccion
    public int borrarEjercicioEnRutina(SQLiteDatabase mDB, long idRow, long idRutina, boolean ordenIgual1) {

        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        int nRows = 0;

        // SI orden del registro es distinto de 1
        if (!ordenIgual1 == true){
            nRows = mDB.delete("rutinaejercicios", "_id = " + idRow, null);
        } else {

            // Order 1 case: the next row of the same day is set to 1 and then this row is deleted.
            // Both steps share one transaction, so neither survives without the other.
            mDB.beginTransaction();

            try {
                Cursor c = obtenerEjerciciosRutinaDiaPorIdRowIdRutina(mDB, idRow, idRutina);

                if (c.getCount() > 1) {
                    //ponemos que el siguiente del _id indicado es actualizado a 1.
                    c.moveToPosition(1);
                    // Position 0 is the row being deleted, since it has order 1. Position 1 is the
                    // next row by order.
                    long idRowToBeUpgraded = Long.parseLong(c.getString(c.getColumnIndex("_id")));
                    //cerramos el cursor
                    c.close();
                    // ponemos el número de orden del id obtenido  como 1
                    int numRowsUpgrade = actualizarNumeroOrden(mDB, idRowToBeUpgraded, 1);
                    if (numRowsUpgrade > 0) {
                        //Ahora si ha ido bien borramos el ejercicio propiamente dicho.
                        nRows = mDB.delete("rutinaejercicios", "_id = " + idRow, null);
                        if (nRows != -1) {
                            mDB.setTransactionSuccessful(); // transacción realizada
                        }
                    }
                } else {
                    //Es el único ejercicio del día: no hay siguiente que pasar a 1
                    c.close();
                    nRows = mDB.delete("rutinaejercicios", "_id = ?", new String[]{String.valueOf(idRow)});
                    mDB.setTransactionSuccessful(); // transacción realizada
                }

            }
            catch(SQLiteException  e) {
                return nRows;
            }
            finally
            {
                mDB.endTransaction(); // finalizar transacción
            }
        }

        return nRows;
    }

    /********************************************************************************/
    /** ***********************  METODOS PARA DIAS DE RUTINA  ***********************/
    /********************************************************************************/

    // guardar un nuevo día  en la tabla [diasrutinas]
    public long guardarDia(DiasDTO dDto)
    {
        long idDia = -1;
        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        SQLiteDatabase mDB = mDbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("nombre_diasrutinas", dDto.getNombreDias());

        mDB.beginTransaction(); // iniciamos transacción
        try	{
            idDia =  mDB.insert("diasrutinas", null, values);
            if (idDia != -1) {
                mDB.setTransactionSuccessful(); // transacción realizada
            }
        }
        catch(SQLiteException  e) {
        }
        finally
        {
            mDB.endTransaction(); // finalizar transacción
        }

        mDB.close();
        mDbHelper.close();

        return idDia;
    }

    //Para obtener el id del día del registro de rutinaejercicios indicado
    public long obtenerIdDiaRutinaEjercicios(SQLiteDatabase mDB, long idRutinaEjercicio) {
        // Returns -1 when no row has this id. The day id is read as an int before being widened to
        // long.
        int resultado = -1;

        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);

        Cursor c = mDB.query("rutinaejercicios", new String[]{"iddia_rutinaejercicios"}, "_id = "
                + idRutinaEjercicio, null, null, null, null);
        //Moveremos el cursos al primer registro en caso de que exista
        if (c != null)
        {
            c.moveToFirst();
        }
        if (c.getCount() == 1) {
            //Si no hubiese solo 1 habria mas de un registro con ese id y eso no puede pasar nunca
            resultado = c.getInt(c.getColumnIndex("iddia_rutinaejercicios"));
        }
        c.close();


        return resultado;
    }

    /********************************************************************************/
    /** *************************  METODOS PARA HISTORICO  **************************/
    /********************************************************************************/

    //Obtener los días con ejercicios registrados, con su rutina y día de rutina, del más reciente al más antiguo
    public Cursor obtenerHistoricoEjerciciosPorAnyo(int numeroRows)
    {
        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        SQLiteDatabase mDB = mDbHelper.getReadableDatabase();

        String columns = " t1.dia_ejerciciosregistros"
                + ", t1.idrutina_ejerciciosregistros"
                + ", t2.nombre_rutinas"
                + ", t2._id"
                + ", t1.iddiasrutinas_ejerciciosregistros"
                + ", t3.nombre_diasrutinas"
                + ", t3.descripcion_diasrutinas";

        // LEFT JOIN keeps records with no routine, whose routine and day names come back NULL.
        // DISTINCT gives one row per date, routine and routine day.
        String SELECT_QUERY = "SELECT DISTINCT " + columns
                + " FROM ejerciciosregistros t1 "
                + " LEFT JOIN rutinas t2 ON t1.idrutina_ejerciciosregistros = t2._id"
                + " LEFT JOIN  diasrutinas t3 "
                + " ON  t3._id = t1.iddiasrutinas_ejerciciosregistros"
                + " ORDER BY dia_ejerciciosregistros DESC ";

        // LIMIT is appended with no leading space and relies on the trailing space after DESC. A
        // value of 0 or below means no limit.
        if (numeroRows > 0){
            SELECT_QUERY = SELECT_QUERY.concat("LIMIT " + numeroRows);
        }

        Cursor c2 = mDB.rawQuery(SELECT_QUERY, null);
        //Moveremos el cursos al primer registro en caso de que exista
        if (c2 != null)
        {
            c2.moveToFirst();
        }
        mDbHelper.close();

        return c2;
    }

    //Obtener los registros de una fecha, de la rutina indicada o sin rutina si id es 0
    public Cursor obtenerHistoricoEjerciciosDetalle(long id, String fecha)
    {
        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        SQLiteDatabase mDB = mDbHelper.getReadableDatabase();

        String SELECT_QUERY;
        // id 0 selects only records with no routine, matched by IS NULL. Any other id selects that
        // routine's records. The date is always bound as a parameter.
        if (id != 0){
            String columnas = "t1._id, t2.nombre_ejerciciosinfo,  t1.repeticiones_ejerciciosregistros,  t1.tiempo_ejerciciosregistros,  t1.comentarios_ejerciciosregistros,  t1.idrutina_ejerciciosregistros,  t1.peso_ejerciciosregistros,  t1.dia_ejerciciosregistros, t1.iddiasrutinas_ejerciciosregistros,  t3.nombre_rutinas, t4.nombre_diasrutinas";
            SELECT_QUERY = "SELECT " + columnas
                    + " FROM ejerciciosregistros t1"
                    + " INNER JOIN ejerciciosinfo t2 ON t1.idejercicio_ejerciciosregistros = t2._id"
                    + " INNER JOIN rutinas t3 ON t1.idrutina_ejerciciosregistros = t3._id"
                    + " INNER JOIN diasrutinas t4 ON t1.iddiasrutinas_ejerciciosregistros = t4._id "
                    + " WHERE idrutina_ejerciciosregistros = " + id
                    + "  AND dia_ejerciciosregistros = ?"
                    + " ORDER BY dia_ejerciciosregistros DESC, hora_ejerciciosregistros ASC ";
        } else {
            String columnas = "t1._id, t2.nombre_ejerciciosinfo,  t1.repeticiones_ejerciciosregistros,  t1.tiempo_ejerciciosregistros,  t1.comentarios_ejerciciosregistros,  t1.idrutina_ejerciciosregistros,  t1.peso_ejerciciosregistros,  t1.dia_ejerciciosregistros, t1.iddiasrutinas_ejerciciosregistros";
            SELECT_QUERY = "SELECT " + columnas
                    + "  FROM ejerciciosregistros t1 "
                    + " INNER JOIN ejerciciosinfo t2 ON t1.idejercicio_ejerciciosregistros = t2._id "
                    + " WHERE idrutina_ejerciciosregistros IS NULL "
                    + " AND dia_ejerciciosregistros = ?"
                    + " ORDER BY dia_ejerciciosregistros DESC, hora_ejerciciosregistros ASC ";
        }

        // The date goes in as a bound argument rather than text in the query, so any characters it
        // contains are passed as data.
        Cursor c2 = mDB.rawQuery(SELECT_QUERY, new String[]{String.valueOf(fecha)});
        //Moveremos el cursos al primer registro en caso de que exista
        if (c2 != null)
        {
            c2.moveToFirst();
        }
        mDbHelper.close();

        return c2;
    }

    //Obtener las imágenes de las áreas de trabajo de los ejercicios registrados en una fecha
    public Cursor obtenerHistoricoNombreAreasTrabajo(long idRutina, long idDia, String fecha)
    {
        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        SQLiteDatabase mDB = mDbHelper.getReadableDatabase();

        String SELECT_QUERY;
        // idRutina 0 returns the work areas for every record of that date, whatever its routine,
        // and idDia is then ignored. This differs from obtenerHistoricoEjerciciosDetalle, where 0
        // means records with no routine.
        if (idRutina != 0){
            String columnas = " t3.imagen_ejerciciosareatrab";
            SELECT_QUERY = "SELECT DISTINCT " + columnas
                    + " FROM ejerciciosregistros t1"
                    + " INNER JOIN ejerciciosinfo t2 ON t1.idejercicio_ejerciciosregistros = t2._id"
                    + " INNER JOIN ejerciciosareatrab t3 ON t2.idejercicios_ejerciciosinfo = t3._id "
                    + " WHERE idrutina_ejerciciosregistros = " + idRutina
                    + "  AND dia_ejerciciosregistros = ?"
                    + " AND iddiasrutinas_ejerciciosregistros = " + idDia
                    + " ORDER BY dia_ejerciciosregistros DESC, hora_ejerciciosregistros ASC ";
        } else {
            String columnas = " t3.imagen_ejerciciosareatrab";
            SELECT_QUERY = "SELECT DISTINCT " + columnas
                    + " FROM ejerciciosregistros t1"
                    + " INNER JOIN ejerciciosinfo t2 ON t1.idejercicio_ejerciciosregistros = t2._id"
                    + " INNER JOIN ejerciciosareatrab t3 ON t2.idejercicios_ejerciciosinfo = t3._id "
                    + " WHERE dia_ejerciciosregistros = ?"
                    + " ORDER BY dia_ejerciciosregistros DESC, hora_ejerciciosregistros ASC ";
        }

        Cursor c2 = mDB.rawQuery(SELECT_QUERY, new String[]{String.valueOf(fecha)});
        //Moveremos el cursos al primer registro en caso de que exista
        if (c2 != null)
        {
            c2.moveToFirst();
        }
        mDbHelper.close();

        return c2;
    }

    //Borrar los registros de una fecha, sólo de la rutina indicada si idRutina no es 0
    public int borrarRegistroHistoricoPorFecha(long idRutina, String fechaEjercicioRegistrado) {
        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        SQLiteDatabase mDB = mDbHelper.getWritableDatabase();
        int nRows;
        // idRutina 0 deletes every record of that date, whatever its routine. A nonzero idRutina
        // deletes only that routine's records for the date.
        if (idRutina != 0){
            nRows = mDB.delete("ejerciciosregistros", "dia_ejerciciosregistros = ? AND idrutina_ejerciciosregistros = " + idRutina,
                    new String[]{String.valueOf(fechaEjercicioRegistrado)});
        } else {
            nRows = mDB.delete("ejerciciosregistros", "dia_ejerciciosregistros = ?",
                    new String[]{String.valueOf(fechaEjercicioRegistrado)});
        }

        mDbHelper.close();
        return nRows;
    }

    /********************************************************************************/
    /** *********************  METODOS PARA RUTINAS PREDEFINIDAS  *******************/
    /********************************************************************************/

    //Obtener todas las rutinas predefinidas con su tipo y nivel
    public Cursor obtenerRutinasPredefinidas()
    {
        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        SQLiteDatabase mDB = mDbHelper.getReadableDatabase();

        String columnas = "t1._id , t1.nombre_rutinasdefinidas , t1.descripcion_rutinasdefinidas , t1.info_rutinasdefinidas , t1.tipo_rutinasdefinidas , t1.nivel_rutinasdefinidas , t2.nombre_tiporutinas , t3.nombre_nivelrutinas";

        String SELECT_QUERY = "SELECT " + columnas
                + " FROM rutinasdefinidas t1 "
                + " INNER JOIN tiporutinas t2  ON t1.tipo_rutinasdefinidas = t2._id"
                + " INNER JOIN nivelrutinas t3 ON t1.nivel_rutinasdefinidas = t3._id"
                + " ORDER BY tipo_rutinasdefinidas ASC ";

        Cursor c2 = mDB.rawQuery(SELECT_QUERY, null);
        //Moveremos el cursos al primer registro en caso de que exista
        if (c2 != null)
        {
            c2.moveToFirst();
        }
        mDbHelper.close();

        return c2;
    }

    //Obtener una rutina predefinida por su id
    public Cursor obtenerRutinaPredefinidaPorId(long id)
    {
        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        SQLiteDatabase mDB = mDbHelper.getReadableDatabase();

        String SELECT_QUERY = "SELECT *"
                + " FROM rutinasdefinidas t1 "
                + " INNER JOIN tiporutinas t2  ON t1.tipo_rutinasdefinidas = t2._id"
                + " INNER JOIN nivelrutinas t3 ON t1.nivel_rutinasdefinidas = t3._id"
                + " WHERE t1._id = " + id;

        Cursor c2 = mDB.rawQuery(SELECT_QUERY, null);
        //Moveremos el cursos al primer registro en caso de que exista
        if (c2 != null)
        {
            c2.moveToFirst();
        }
        mDbHelper.close();

        return c2;
    }

    //Obtener los ejercicios de una rutina predefinida ordenados por día y número de orden
    public Cursor obtenerEjerciciosRutinaPredefinidaPorId(long id)
    {
        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        SQLiteDatabase mDB = mDbHelper.getReadableDatabase();

        String SELECT_QUERY = "SELECT *"
                + " FROM rutinasdefinidasejercicios t1 "
                + " INNER JOIN diasrutinas t2 ON t1.iddia_rutinasdefinidasejercicios = t2._id"
                + " INNER JOIN ejerciciosinfo t3 ON t1.idejercicio_rutinasdefinidasejercicios = t3._id"
                + " WHERE t1.idrutina_rutinasdefinidasejercicios = " + id
                + " ORDER BY iddia_rutinasdefinidasejercicios , orden_rutinasdefinidasejercicios";

        Cursor c2 = mDB.rawQuery(SELECT_QUERY, null);
        //Moveremos el cursos al primer registro en caso de que exista
        if (c2 != null)
        {
            c2.moveToFirst();
        }
        mDbHelper.close();

        return c2;
    }

    //Obtener una rutina predefinida junto con sus ejercicios
    public Cursor obtenerRutinaPredefinidayEjerciciosPorId(long id)
    {
        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        SQLiteDatabase mDB = mDbHelper.getReadableDatabase();

        // One row per exercise of the predefined routine, with the routine, type and level columns
        // repeated on each row.
        String SELECT_QUERY = "SELECT *"
                + " FROM rutinasdefinidas t1 "
                + " INNER JOIN tiporutinas t2  ON t1.tipo_rutinasdefinidas = t2._id"
                + " INNER JOIN nivelrutinas t3 ON t1.nivel_rutinasdefinidas = t3._id"
                + " INNER JOIN rutinasdefinidasejercicios t4 ON t1._id = t4.idrutina_rutinasdefinidasejercicios"
                + " INNER JOIN diasrutinas t5 ON t4.iddia_rutinasdefinidasejercicios = t5._id"
                + " INNER JOIN ejerciciosinfo t6 ON t4.idejercicio_rutinasdefinidasejercicios = t6._id"
                + " WHERE t1._id = " + id
                + " ORDER BY iddia_rutinasdefinidasejercicios , orden_rutinasdefinidasejercicios";

        Cursor c2 = mDB.rawQuery(SELECT_QUERY, null);
        //Moveremos el cursos al primer registro en caso de que exista
        if (c2 != null)
        {
            c2.moveToFirst();
        }
        mDbHelper.close();

        return c2;
    }

    // guardar un ejercicio de una rutina predefinida en la tabla [rutinaejercicios]
    public long guardarRutinaPredEJercicios(RutinasEjerciciosDTO rjDTO) {

        // The order is stored as given, with no append-at-end step for 0, unlike
        // guardarRutinaEJercicios.
        ContentValues values = new ContentValues();
        values.put("idrutina_rutinaejercicios", rjDTO.getIdrutina_rutinaejercicios());
        values.put("idejercicio_rutinaejercicios", rjDTO.getIdejercicio_rutinaejercicios());
        values.put("ejecucion_rutinaejercicios", rjDTO.getEjecucion_rutinaejercicios());
        values.put("comentario_rutinaejercicios", rjDTO.getComentario_rutinaejercicios());
        values.put("iddia_rutinaejercicios", rjDTO.getDia_rutinaejercicios());
        values.put("orden_rutinaejercicios", rjDTO.getOrden_rutinaejercicios());

        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        SQLiteDatabase mDB = mDbHelper.getWritableDatabase();

        long id = mDB.insert("rutinaejercicios", null, values);

        mDB.close();
        mDbHelper.close();

        return id;
    }

    // copiar todos los ejercicios del cursor de una rutina predefinida a la rutina nueva indicada
    // devuelve 1 si todo ha ido bien y -1 en caso de error
    public int guardarRutinaPredEJercicios(Cursor c, long idRutinaNueva) {
        // Copies every exercise of a predefined routine into idRutinaNueva within one transaction.
        // A failed insert does not stop the loop, but it prevents the commit, so the rows are
        // copied all or none. Day and order are copied as they are, so the predefined numbering is
        // kept.
        boolean transacionOk = true;
        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        SQLiteDatabase mDB = mDbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        int resultado;
        if (c != null){
            // Cursors from this class come back already on their first row. Rewinding to -1 keeps
            // moveToNext from skipping that row.
            c.moveToPosition(-1);
            mDB.beginTransaction(); // iniciamos transacción
            try {
                while (c.moveToNext())
                {
                    values.put("idrutina_rutinaejercicios", idRutinaNueva);
                    values.put("idejercicio_rutinaejercicios", c.getLong(c.getColumnIndex("idejercicio_rutinasdefinidasejercicios")));
                    values.put("ejecucion_rutinaejercicios", c.getString(c.getColumnIndex("ejecucion_rutinasdefinidasejercicios")));
                    values.put("comentario_rutinaejercicios", c.getString(c.getColumnIndex("comentario_rutinasdefinidasejercicios")));
                    values.put("iddia_rutinaejercicios", c.getLong(c.getColumnIndex("iddia_rutinasdefinidasejercicios")));
                    values.put("orden_rutinaejercicios", c.getLong(c.getColumnIndex("orden_rutinasdefinidasejercicios")));

                    if (mDB.insert("rutinaejercicios", null, values) == -1) {
                        transacionOk = false;
                    }
                    // values is reused for every row, so it is cleared after each insert.
                    values.clear();
                }

                if (transacionOk) {
                    mDB.setTransactionSuccessful(); // transacción realizada
                }
            }
            catch(SQLiteException  e) {
            }
            finally
            {
                mDB.endTransaction(); // finalizar transacción
            }

            if (transacionOk) {
                resultado = 1;
            } else {
                resultado = -1;
            }
        } else {
            resultado = -1;
        }

        mDB.close();
        mDbHelper.close();

        return resultado;
    }

    /********************************************************************************/
    /** *********************  METODOS PARA AREAS Y TIPOS DE EJERCICIO  *************/
    /********************************************************************************/
    //Listar la tabla [ejerciciosareatrab]
    public Cursor listarAreadeTrabajo()
    {
        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        SQLiteDatabase mDB = mDbHelper.getWritableDatabase();

        //Obtenemos todos los datos de todas las filas de la tabla ejerciciosareatrab
        Cursor c = mDB.query("ejerciciosareatrab", DataBaseOpenHelper.ejerciciosareatrab_columns, null, null, null, null, "_id");
        //Moveremos el cursos al primer registro en caso de que exista
        if (c != null)
        {
            c.moveToFirst();
        }
        mDbHelper.close();

        return c;
    }

    //Listar la tabla [tipoejercicios]
    public Cursor listarTipoEjercicios()
    {
        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        SQLiteDatabase mDB = mDbHelper.getWritableDatabase();

        //Obtenemos todos los datos de todas las filas de la tabla tipoejercicios
        Cursor c = mDB.query("tipoejercicios", DataBaseOpenHelper.tipoejercicios_columns, null, null, null, null, "_id");
        //Moveremos el cursos al primer registro en caso de que exista
        if (c != null)
        {
            c.moveToFirst();
        }
        mDbHelper.close();

        return c;
    }

    public long ObtenerIdTipoEjercicio(long idEjercicio) {
        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        SQLiteDatabase mDB = mDbHelper.getReadableDatabase();

        long idTipoEjercicio = -1;

        String SELECT_QUERY = "SELECT t2._id"
                + " FROM ejerciciosinfo t1 "
                + " INNER JOIN tipoejercicios t2 ON t1. tipoejercicio_ejerciciosinfo = t2._id"
                + " WHERE t1._id = " + idEjercicio;


        Cursor c2 = mDB.rawQuery(SELECT_QUERY, null);
        //Moveremos el cursos al primer registro en caso de que exista
        if (c2 != null)
        {
            c2.moveToFirst();
        }

        // Returns -1 when the exercise does not exist or its type has no match in tipoejercicios.
        if (c2.getCount() > 0) {
            idTipoEjercicio = c2.getLong(c2.getColumnIndex("_id"));
        }
        c2.close();
        mDbHelper.close();
        return idTipoEjercicio;

    }

    /********************************************************************************/
    /** *************************  METODOS PARA HISTORICO GRAFICA  *******************/
    /********************************************************************************/

    // obtener los ejercicios de musculacion del último mes
    //por cada uno de estos se saca del peso máximo, peso mínimo y la fecha completa
    //columnas: fecha, pesomax, pesomin
    public Cursor obtenerEjerciciosGraficaMusculacionUltimoMes(long id, long idRutina) {
        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        SQLiteDatabase mDB = mDbHelper.getReadableDatabase();

        String columnas = "dia_ejerciciosregistros, "
                        + "MAX(peso_ejerciciosregistros) as MAXIMOPESO, "
                        + "MIN(peso_ejerciciosregistros) as MINIMOPESO"
        ;

        String SELECT_QUERY = "SELECT " + columnas
                + " FROM ejerciciosregistros t1 "
                + " "
                + " WHERE idejercicio_ejerciciosregistros = " + id + " "
                + ((idRutina > 0) ? " AND idrutina_ejerciciosregistros" + " = " + idRutina : " ")
                + " AND dia_ejerciciosregistros BETWEEN datetime('now', '-1 month') AND datetime('now', 'localtime')"
                + " GROUP BY dia_ejerciciosregistros"
                + " ORDER BY dia_ejerciciosregistros ASC, hora_ejerciciosregistros ASC "

        ;

        Cursor c2 = mDB.rawQuery(SELECT_QUERY, null);
        //Moveremos el cursos al primer registro en caso de que exista
        if (c2 != null)
        {
            c2.moveToFirst();
        }
        mDbHelper.close();

        return c2;
    }

    // obtener los ejercicios de musculacion del último año
    //por cada uno de estos se saca del peso máximo, peso mínimo y la fecha completa
    //columnas: fecha, pesomax, pesomin
    public Cursor obtenerEjerciciosGraficaMusculacionUltimoAnyo(long id, long idRutina) {
        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        SQLiteDatabase mDB = mDbHelper.getReadableDatabase();

        String columnas = "dia_ejerciciosregistros, "
                + "MAX(peso_ejerciciosregistros) as MAXIMOPESO, "
                + "MIN(peso_ejerciciosregistros) as MINIMOPESO"
        ;

        String SELECT_QUERY = "SELECT " + columnas
                + " FROM ejerciciosregistros t1 "
                + " "
                + " WHERE idejercicio_ejerciciosregistros = " + id + " "
                + ((idRutina > 0) ? " AND idrutina_ejerciciosregistros" + " = " + idRutina : " ")
                + " AND dia_ejerciciosregistros BETWEEN datetime('now', '-1 year') AND datetime('now', 'localtime')"
                + " GROUP BY dia_ejerciciosregistros"
                + " ORDER BY dia_ejerciciosregistros ASC, hora_ejerciciosregistros ASC "

        ;

        Cursor c2 = mDB.rawQuery(SELECT_QUERY, null);
        //Moveremos el cursos al primer registro en caso de que exista
        if (c2 != null)
        {
            c2.moveToFirst();
        }
        mDbHelper.close();

        return c2;
    }

    // obtener todos los registros de un ejercicio de musculacion
    //por cada día se saca del peso máximo, peso mínimo y la fecha completa
    //columnas: fecha, pesomax, pesomin
    public Cursor obtenerEjerciciosGraficaMusculacion(long id, long idRutina) {
        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        SQLiteDatabase mDB = mDbHelper.getReadableDatabase();

        String columnas = "dia_ejerciciosregistros, "
                + "MAX(peso_ejerciciosregistros) as MAXIMOPESO, "
                + "MIN(peso_ejerciciosregistros) as MINIMOPESO"
        ;

        // No date window: the whole history of the exercise, one row per day.
        String SELECT_QUERY = "SELECT " + columnas
                + " FROM ejerciciosregistros t1 "
                + " "
                + " WHERE idejercicio_ejerciciosregistros = " + id + " "
                + ((idRutina > 0) ? " AND idrutina_ejerciciosregistros" + " = " + idRutina : " ")
                + " GROUP BY dia_ejerciciosregistros"
                + " ORDER BY dia_ejerciciosregistros ASC, hora_ejerciciosregistros ASC "

        ;

        Cursor c2 = mDB.rawQuery(SELECT_QUERY, null);
        //Moveremos el cursos al primer registro en caso de que exista
        if (c2 != null)
        {
            c2.moveToFirst();
        }
        mDbHelper.close();

        return c2;
    }

    // Devuelve un cursor con los datos para los campos fecha, pesomax y pesomin de un ejercicio en una rutina determinada.
    public Cursor obtenerEjerciciosGraficaPesoMaximo(long id, long idRutina) {
        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        SQLiteDatabase mDB = mDbHelper.getReadableDatabase();

        String columnas = "dia_ejerciciosregistros, "
                + "MAX(peso_ejerciciosregistros) as MAXIMOPESO, "
                + "MIN(peso_ejerciciosregistros) as MINIMOPESO"
        ;

        String SELECT_QUERY = "SELECT " + columnas
                + " FROM ejerciciosregistros t1 "
                + " "
                + " WHERE idejercicio_ejerciciosregistros = " + id + " "
                + ((idRutina > 0) ? " AND idrutina_ejerciciosregistros" + " = " + idRutina : " ")
                + " GROUP BY dia_ejerciciosregistros"
                + " ORDER BY dia_ejerciciosregistros ASC, hora_ejerciciosregistros ASC "

        ;

        Cursor c2 = mDB.rawQuery(SELECT_QUERY, null);
        //Moveremos el cursos al primer registro en caso de que exista
        if (c2 != null)
        {
            c2.moveToFirst();
        }
        mDbHelper.close();

        return c2;
    }

    /********************************************************************************/
    /** *************************  METODOS PARA EVOLUCION  ***************************/
    /********************************************************************************/

    // obtener todos los registros de la tabla "evolucion"
    public Cursor obtenerEvolucion() {
        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        SQLiteDatabase mDB = mDbHelper.getReadableDatabase();
        Cursor c = mDB.query("evolucion", DataBaseOpenHelper.evolucion_columns, null, null, null, null, null);
        if (c != null)
        {
            c.moveToFirst();
        }
        mDbHelper.close();

        return c;
    }

    //Guarda un nuevo registro en la tabla [evolucion]
    public long guardarEvolucion(EvolucionDTO eDTO){
        long idEvolucion = -1;
        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        SQLiteDatabase mDB = mDbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("rutaimagenfull_evolucion", eDTO.getRutaimagenfull_evolucion());
        values.put("rutathumbnail_evolucion", eDTO.getRutaimagenthumbnail_evolucion());
        values.put("peso_evolucion", eDTO.getPeso_evolucion());
        values.put("cuello_evolucion", eDTO.getCuello_evolucion());
        values.put("pecho_evolucion", eDTO.getPecho_evolucion());
        values.put("biceps_izq_evolucion", eDTO.getBiceps_izq_evolucion());
        values.put("biceps_der_evolucion", eDTO.getBiceps_der_evolucion());
        values.put("antebrazo_izq_evolucion", eDTO.getAntebrazo_izq_evolucion());
        values.put("antebrazo_der_evolucion", eDTO.getAntebrazo_der_evolucion());
        values.put("cintura_evolucion", eDTO.getCintura_evolucion());
        values.put("pierna_izq_evolucion", eDTO.getPierna_izq_evolucion());
        values.put("pierna_der_evolucion", eDTO.getPierna_der_evolucion());
        values.put("gemelo_izq_evolucion", eDTO.getGemelo_izq_evolucion());
        values.put("gemelo_der_evolucion", eDTO.getGemelo_der_evolucion());
        values.put("fecha_evolucion", eDTO.getFecha_evolucion());

        mDB.beginTransaction(); // iniciamos transacción
        try	{
            idEvolucion =  mDB.insert("evolucion", null, values);
            if (idEvolucion != -1) {
                mDB.setTransactionSuccessful(); // transacción realizada
            }
        }
        catch(SQLiteException  e) {
        }
        finally
        {
            mDB.endTransaction(); // finalizar transacción
        }

        mDB.close();
        mDbHelper.close();

        return idEvolucion;
    }

    //Borra un registro existente en la tabla [evolucion]
    public int borrarEvolucion(long idEvolucion) {
        mDbHelper = DataBaseOpenHelper.getInstance(mContexto);
        SQLiteDatabase mDB = mDbHelper.getWritableDatabase();
        int nRows = mDB.delete("evolucion", "_id = "+ idEvolucion, null);
        mDB.close();
        mDbHelper.close();
        return nRows;

    }


}
