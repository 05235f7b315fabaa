/*
 * Hosts every screen of the app in one container view, swapping fragments in response to drawer
 * picks, action-bar items and callbacks from the fragments themselves. Each swap gives the
 * fragment a string tag. When the options menu is rebuilt, the visible fragment's tag sets the
 * action-bar title and, for most section screens, advances a stored counter that decides when a
 * full-screen interstitial ad appears. onCreate seeds missing preferences, drops a stale
 * in-progress training day, starts the banner and first interstitial loads, then sets up the
 * drawer. onStop saves the last-use time that the next onCreate compares against.
 */
package com.norletix.tuentrenamiento;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.norletix.tuentrenamiento.BaseDatos.SQLControlador;
import com.norletix.tuentrenamiento.Utils.Constantes;
import com.norletix.tuentrenamiento.Utils.DateUtils;
import com.norletix.tuentrenamiento.Utils.SharedPreferencesHelper;
import com.norletix.tuentrenamiento.dialogs.EntrenarDialog;

import java.util.Date;

/**
 * Implements one listener interface per fragment that calls back into the activity. The
 * onRssItemSelected overloads serve these interfaces, each choosing the next fragment from the tag
 * string it is passed, so a new screen needs a matching case here and in setTitleValuebyTag.
 */
public class MainActivity extends ActionBarActivity
        implements RutinasDetalle.OnItemSelectedRutinasDetalle,
        EntrenarDialog.OnDiaEntrenoSelected,
        RutinasModificar.OnItemSelectedRutinasModificar,
        NavigationDrawerFragment.NavigationDrawerCallbacks,
        TusEjerciciosAgregar.OnItemSelectedTusEjerciciosAgregar,
        Evolucion.OnItemSelectedEvolucionGrid,
        Ejercicios.OnItemSelectedEjercicios,
        EjerciciosDetalle.OnItemSelectedEjerciciosDetalle,
        EjerciciosPorMusculo.OnItemSelectedEjerciciosPorMusculo,
        Rutinas.OnItemSelectedRutinasAgregar,
        EjerciciosRegistrarTab.OnItemSelectedRutinasMostrarDialog,
        Historico.OnItemSelectedHistorico,
        RutinasPredefinidas.OnItemSelectedRutinaPredefinida,
        TusEjercicios.OnItemSelectedTusEjercicios,
        Principal.OnItemSelectedEjercicios,
        TusEjerciciosPorMusculo.OnItemSelectedEjerciciosPorMusculoTusEjercicios {
    /**
     * Fragment managing the behaviors, interactions and presentation of the navigation drawer.
     */
    private NavigationDrawerFragment mNavigationDrawerFragment;
    private static final int ENTRENAR2_DIALOG_REQUEST = 1;
    /**
     * Used to store the last screen title. For use in {@link #restoreActionBar()}.
     */
    private CharSequence mTitle;
    /**
     * Banner found in the layout during onCreate; it is paused, resumed and destroyed together
     * with the activity in the lifecycle methods at the end of the class.
     */
    private AdView mAdView;
    /**
     * Database helper built once in onCreate from the application context; onRssdiaEntrenoSelected
     * opens a database through it for a single query and closes it again.
     */
    private SQLControlador mSqlControlador;

    // Initialize interstitial ad object in the Activity's onCreate() method
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mSqlControlador = new SQLControlador(this.getApplicationContext());

        // Runs before this session's onStop can overwrite the last-use time, so it compares
        // against the time saved when the app was last stopped.
        actualizarEstadoIdDia();
        // The drawer fragment is declared in the layout, so it can only be found after
        // setContentView; its setUp call waits until the end of onCreate.
        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        // Starts as the activity label until a section or tag sets it.
        mTitle = getTitle();

        //Preferencias
        // Si no existe, lo crea
        if (!SharedPreferencesHelper.ExisteValor(this, R.string.codigo_pais_default)) {
            //Pone el codigo de pais por defecto, España
            SharedPreferencesHelper.guardarPreferenciaString(this, R.string.codigo_pais_default, Constantes.CODIGO_PAIS_PREDETERMINADO);
        }

        // Each preference below is written only when absent, so a value already stored, such as a
        // chosen country, survives restarts unchanged.
        if (!SharedPreferencesHelper.ExisteValor(this, R.string.codigo_pais)) {
            //Pone el codigo de pais por defecto, España
            SharedPreferencesHelper.guardarPreferenciaString(this, R.string.codigo_pais, Constantes.CODIGO_PAIS_PREDETERMINADO);
        }

        // This default comes from an integer resource, so no parsing is needed, unlike the two
        // time defaults below.
        if (!SharedPreferencesHelper.ExisteValor(this, R.string.registrar_tiempo_repeticiones)) {
            //Pone el tiempo de repeticiones por defecto
            SharedPreferencesHelper.guardarPreferenciaInt(this, R.string.registrar_tiempo_repeticiones, getResources().getInteger(R.integer.registrar_tiempo_repeticiones_default));
        }

        if (!SharedPreferencesHelper.ExisteValor(this, R.string.registrar_tiempo_descando_series)) {
            //Pone el tiempo de descanso de series por defecto, en segundos
            // The default comes from a string resource. It must hold a plain integer in
            // seconds, or Long.parseLong throws NumberFormatException during startup.
            SharedPreferencesHelper.guardarPreferenciaLong(this, R.string.registrar_tiempo_descando_series,
                    Long.parseLong(getResources().getString(R.string.registrar_tiempo_descando_series_default)));
        }

        // The same string-to-long parsing rule as the rest time above applies to this default.
        if (!SharedPreferencesHelper.ExisteValor(this, R.string.registrar_tiempo_por_serie)) {
            //Pone el tiempo por serie por defecto, en segundos
            SharedPreferencesHelper.guardarPreferenciaLong(this, R.string.registrar_tiempo_por_serie,
                    Long.parseLong(getResources().getString(R.string.registrar_tiempo_por_serie_default)));
        }

        //Si el contador de anuncios supera 18, lo dejamos en 18
        if (SharedPreferencesHelper.ExisteValor(this, R.string.admob_interstitial_count)) {
            // Clamps a stored counter that is above the startup limit down to that limit. Example
            // with a limit of L: a stored L+3 is rewritten as L, while any value up to L is left
            // alone.
            int adInterstitialCount = SharedPreferencesHelper.obtenerPrerenciaInt(this, R.string.admob_interstitial_count, R.integer.admob_interstitial_count_default);
            if (adInterstitialCount > Constantes.CLICKS_STARTAPP_TO_SHOW_INTERSTITIAL) {
                SharedPreferencesHelper.guardarPreferenciaInt(this, R.string.admob_interstitial_count, Constantes.CLICKS_STARTAPP_TO_SHOW_INTERSTITIAL);
            }
        }

        //// ADMOB
        // Look up the AdView as a resource and load a request.
        mAdView = (AdView) this.findViewById(R.id.adView);
        // The banner request is built without test devices; the interstitial uses its own builder
        // in requestNewInterstitial.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Create the interstitial.
        mInterstitialAd = new InterstitialAd(this);
        // The ad unit must be set before the first loadAd call, which happens in
        // requestNewInterstitial below.
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // Create ad listener to know when ad is dismissed
        mInterstitialAd.setAdListener(new AdListener() {
            // An interstitial can be shown once per load, so reloading on close keeps a new one
            // ready for the next display.
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                requestNewInterstitial();

            }
        });

        // First load; until it completes, displayInterstitial shows nothing.
        requestNewInterstitial();


        // Set up the drawer.
        mNavigationDrawerFragment.setUp(
                R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout));
    }

    /**
     * Builds a request marked for a test device and starts an asynchronous load. It is called once
     * at startup and again after each ad is closed.
     */
    private void requestNewInterstitial() {

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")  // An example device ID
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Shows the interstitial only if a load has finished. If none is ready it returns silently,
     * and setTitleValuebyTag has already reset the counter, so that display chance is lost.
     */
    public void displayInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Drawer positions 0 to 8 map to the top-level screens. The tag set here is what onBackPressed
     * and setTitleValuebyTag later switch on, so the strings must stay in step across all three
     * methods.
     */
    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // update the main content by replacing fragments
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = null;
        String TAG = "";
        switch (position) {
            case 0:
                fragment = new Principal();
                mTitle = getString(R.string.title_section0);
                TAG = "PRINCIPAL";
                break;
            case 1:
                fragment = new Ejercicios();
                mTitle = getString(R.string.title_section1);
                TAG = "EJERCICIOS";
                break;
            case 2:
                fragment = new TusEjercicios();
                mTitle = getString(R.string.title_section10);
                TAG = "TUSEJERCICIOS";
                break;
            case 3:
                fragment = new RutinasPredefinidas();
                mTitle = getString(R.string.title_section2);
                TAG = "RUTINASPRED";
                break;
            case 4:
                fragment = new Rutinas();
                mTitle = getString(R.string.title_section3);
                TAG = "RUTINAS";
                break;
            case 5:
                fragment = new Historico();
                mTitle = getString(R.string.title_section4);
                TAG = "HISTORICO";
                break;
            case 6:
                fragment = new Evolucion();
                mTitle = getString(R.string.title_section6);
                TAG = "EVOLUCION";
                break;
            case 7:
                fragment = new CalcularIMC();
                mTitle = getString(R.string.title_section7);
                TAG = "IMC";
                break;
            case 8:
                fragment = new CalProteinas();
                mTitle = getString(R.string.title_section8);
                TAG = "CALPROTEINAS";
                break;
            default:
                break;
        }

        FragmentTransaction ft = fragmentManager.beginTransaction();

        // This swap is not added to the back stack, so Back on a top-level screen is handled by
        // onBackPressed rather than popping to the previous section.
        ft.replace(R.id.container, fragment, TAG);
        ft.commit();
    }

    /**
     * Numbering runs one above the drawer positions: number 1 gives the title of drawer position
     * 0, and so on up to 9, which matches position 8.
     */
    public void onSectionAttached(int number) {
        switch (number) {
            case 1:
                mTitle = getString(R.string.title_section0);
                break;
            case 2:
                mTitle = getString(R.string.title_section1);
                break;
            case 3:
                mTitle = getString(R.string.title_section10);
                break;
            case 4:
                mTitle = getString(R.string.title_section2);
                break;
            case 5:
                mTitle = getString(R.string.title_section3);
                break;
            case 6:
                mTitle = getString(R.string.title_section4);
                break;
            case 7:
                mTitle = getString(R.string.title_section6);
                break;
            case 8:
                mTitle = getString(R.string.title_section7);
                break;
            case 9:
                mTitle = getString(R.string.title_section8);
                break;
            default:
                break;
        }
    }

    /**
     * Applies mTitle, as last set by a navigation method or setTitleValuebyTag, to the action bar.
     */
    public void restoreActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(mTitle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean returnvalue;
        // While the drawer is open the superclass decides the menu and the title stays as it is.
        // When the drawer is closed the menu is inflated and the title comes from the visible
        // fragment's tag. Because setTitleValuebyTag also advances the ad counter, each rebuild of
        // this menu on a counted screen counts as one step.
        if (!mNavigationDrawerFragment.isDrawerOpen()) {
            // Only show items in the action bar relevant to this screen
            // if the drawer is not showing. Otherwise, let the drawer
            // decide what to show in the action bar.
            getMenuInflater().inflate(R.menu.main, menu);

            /* Obtenemos el fragment actual y ponemos el titulo segun su tag */
            FragmentManager fm = getSupportFragmentManager();
            // The fragment found here is whatever the most recent replace put in the container.
            Fragment fg = fm.findFragmentById(R.id.container);
            String fragmentTag = fg.getTag();
            setTitleValuebyTag(fragmentTag);
            restoreActionBar();
            returnvalue = true;


        } else {
            returnvalue = super.onCreateOptionsMenu(menu);
        }
        return returnvalue;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnvalue;
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // Home behaves exactly like picking drawer position 0, including skipping the back stack.
        if (id == R.id.action_gohome) {
            onNavigationDrawerItemSelected(0);
            returnvalue = true;
        } else if (id == R.id.action_entrenar) {
            //// Abre dialog para seleccionar día y rutina
            EntrenarDialog entrenarDialog = new EntrenarDialog();
            // The chosen day comes back through onRssdiaEntrenoSelected.
            entrenarDialog.show(getSupportFragmentManager(), "entrenar_dialog_request");
            returnvalue = true;
        } else if (id == R.id.action_seleccionar_rutina) {
            // Ir a Rutinas
            onNavigationDrawerItemSelected(4);
            // Position 4 is the routines section in onNavigationDrawerItemSelected.
            returnvalue = true;
        } else if (id == R.id.action_seleccionar_rutina_predefinida) {
            // Ir a rutinas predefinidas
            onNavigationDrawerItemSelected(3);
            // Position 3 is the predefined-routines section.
            returnvalue = true;
        } else {
            returnvalue = super.onOptionsItemSelected(item);
        }
        return returnvalue;
    }

    /**
     * Opens a screen chosen by its tag string fg and passes id under the _ID argument, except for
     * RUTINAS and RUTINASAGREGAR, which open without arguments. Unlike drawer swaps these are
     * added to the back stack, so Back returns to the calling screen.
     */
    @Override
    public void onRssItemSelected(long id, String fg) {


        // update the main content by replacing fragments
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = null;
        // Starts true; only the two cases that need no record id turn it off.
        boolean mandarId = true;
        Bundle bundle = new Bundle();
        String TAG = "";
        switch (fg) {

            case "TUSEJERCICIOS":
                fragment = new TusEjercicios();
                TAG = "TUSEJERCICIOS";
                mTitle = "Tus Ejercicios";
                break;

            case "EJERCICIOSPORMUSCULO":
                fragment = new EjerciciosPorMusculo();
                TAG = "EJERCICIOSPORMUSCULO";
                mTitle = "Ejercicios por Musculo";
                break;

            case "EJERCICIOSDETALLE":
                fragment = new EjerciciosDetalle();
                TAG = "EJERCICIOSDETALLE";
                mTitle = "Ejercicio Informaci\u00f3n";

                break;

            case "RUTINAS":
                fragment = new Rutinas();
                mandarId = false;
                TAG = "RUTINAS";
                mTitle = "Tus Rutinas";

                break;

            case "RUTINASAGREGAR":
                fragment = new RutinasAgregar();
                mandarId = false;
                TAG = "RUTINASAGREGAR";
                mTitle = "Agregar Rutina";

                break;

            case "RUTINASMODIFICAR":
                // The RUTINASMODIFICAR tag opens a RutinasDetalle fragment, so it is the tag, not
                // the fragment class, that setTitleValuebyTag and onBackPressed see.
                fragment = new RutinasDetalle();
                TAG = "RUTINASMODIFICAR";
                mTitle = "Modificar Rutina";
                break;

            case "EJERCICIOSRUTINASAGREGAR":
                fragment = new RutinaEjercicioAgregar();
                TAG = "EJERCICIOSRUTINASAGREGAR";
                mTitle = "Agregar Ejercicio a Rutina";

                break;

            case "RUTINAPREDEFINIDAMOSTRAR":
                fragment = new RutinasPredefinidasMostrar();
                TAG = "RUTINAPREDEFINIDAMOSTRAR";
                mTitle = "Rutinas Predefinidas";

                break;

            case "EVOLUCIONFULLSIZE":
                fragment = new EvolucionFullSizeViewPager();
                TAG = "EVOLUCIONFULLSIZE";
                mTitle = "Tu Evoluci\u00f3n";

                break;

            case "TUSEJERCICIOSAGREGAR":
                fragment = new TusEjerciciosAgregar();
                TAG = "TUSEJERCICIOSAGREGAR";
                mTitle = "Agregar Ejercicio";

                break;

            case "EJERCICIOSPORMUSCULOTUSEJERCICIOS":
                fragment = new TusEjerciciosPorMusculo();
                TAG = "EJERCICIOSPORMUSCULOTUSEJERCICIOS";
                mTitle = " Mis Ejercicios";

                break;


            default:
                break;
        }

        //El bundle con los argumentos, en caso de que existan
        if (mandarId) {
            // The receiving fragment must read the record id under this same _ID key.
            bundle.putLong("_ID", id);
            fragment.setArguments(bundle);
        }
        fragmentManager.beginTransaction()
                .replace(R.id.container, fragment, TAG)
                .addToBackStack(null).commit();
    }

    /**
     * Variant that also carries a position in the routine. Only EJERCICIOSDETALLEORDEN is
     * recognised; it gets the exercise id under _ID and the position under
     * RUTINAEJERCICIOPOSICION.
     */
    @Override
    public void onRssItemSelected(long id, int rutinaEjercicioPosicion, String fg) {
        // update the main content by replacing fragments
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = null;

        String TAG = "";
        switch (fg) {

            case "EJERCICIOSDETALLEORDEN":
                fragment = new EjerciciosDetalle();
                TAG = "EJERCICIOSDETALLEORDEN";
                mTitle = "Ejercicios Informaci\u00f3n";
                break;
            default:
                break;
        }

        Bundle bundle = new Bundle();
        bundle.putLong("_ID", id);
        bundle.putInt("RUTINAEJERCICIOPOSICION", rutinaEjercicioPosicion);
        fragment.setArguments(bundle);
        fragmentManager.beginTransaction()
                .replace(R.id.container, fragment, TAG)
                .addToBackStack(null).commit();

    }

    /**
     * Variant for a history entry tied to a date: HISTORICOMOSTRARSELECCION gets the id under _ID
     * and the date string under FECHA.
     */
    @Override
    public void onRssItemSelected(long id, String fecha, String fg){
        // update the main content by replacing fragments

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = null;

        String TAG = "";
        switch (fg) {

            case "HISTORICOMOSTRARSELECCION":
                fragment = new HistoricoMostrarSeleccion();
                TAG = "HISTORICOMOSTRARSELECCION";
                mTitle = "Hist\u00f3rico";
                break;
            default:
                break;
        }


        Bundle bundle = new Bundle();
        bundle.putLong("_ID", id);
        bundle.putString("FECHA", fecha);
        fragment.setArguments(bundle);
        fragmentManager.beginTransaction()
                .replace(R.id.container, fragment, TAG)
                .addToBackStack(null).commit();

    }

    /**
     * Variant without arguments. It replaces the container without a back-stack entry, like a
     * drawer pick, so Back from here goes through the top-level branch of onBackPressed.
     */
    @Override
    public void onRssItemSelected(String fg) {
        // update the main content by replacing fragments
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = null;
        String TAG = "";
        switch (fg) {

            case "RUTINAS":
                fragment = new Rutinas();
                TAG = "RUTINAS";
                mTitle = "Rutinas";
                break;

            default:
                break;
        }

        fragmentManager.beginTransaction()
                .replace(R.id.container, fragment, TAG).commit();
    }

    /**
     * On a top-level section Back clears the whole back stack and returns to the main screen
     * instead of leaving the app. PRINCIPAL and every pushed detail screen fall to the default,
     * where the superclass pops the stack or, once it is empty, finishes the activity.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fg = fm.findFragmentById(R.id.container); //Obtenemos el fragment visible


        switch (fg.getTag()) {

            case "EJERCICIOS":
            case "TUSEJERCICIOS":
            case "RUTINAS":
            case "RUTINASPRED":
            case "EVOLUCION":
            case "IMC":
            case "CALPROTEINAS":
            case "HISTORICO":
                // An inclusive pop with a null name removes every entry, so detail screens left
                // below cannot reappear after returning to the main screen.
                fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                onNavigationDrawerItemSelected(0);
                // The call above has just set mTitle to the main section's title; this applies it
                // to the action bar straight away.
                restoreActionBar();
                break;
            default:
                super.onBackPressed();
                break;
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saved on every stop, so the value records when the app last left the foreground;
        // actualizarEstadoIdDia reads it at the next onCreate.
        SharedPreferencesHelper.guardarPreferenciaString(this, R.string.ultimo_uso_de_app, DateUtils.getDateTime(new Date()));
    }

    /**
     * Removes the stored in-progress training day when the app has been unused for longer than the
     * configured limit. With no saved time, as on a first run or an empty default, nothing is
     * removed.
     */
    public void actualizarEstadoIdDia() {
        String fechaGuardada = SharedPreferencesHelper.obtenerPrerenciaString(this, R.string.ultimo_uso_de_app, R.string.ultimo_uso_de_app_default);
        Date fechaActual = new Date();
        if (fechaGuardada != null && !TextUtils.isEmpty(fechaGuardada)) {
            //Convertimos a date el String
            Date fechaUltima = DateUtils.convertToDate(fechaGuardada);

            // Integer division truncates to whole seconds: a gap of 10,800,900 ms gives 10800 s.
            long seconds = (fechaActual.getTime() - fechaUltima.getTime()) / 1000;

            // 3 h = 10800 s. Example: last use at 10:00 and now 13:30 gives 12600 s, so the day in
            // progress is removed.
            if (seconds > Constantes.TIEMPO_EN_SEGUNDOS_PARA_BORRAR_ID_DIA_SHAREDPREFERENCIA) { //Si el tiempo desde el último uso es superior a 3 horas... cancelamos el entrenamiento...
                // This helper is given the resolved string key, while the other preference helpers
                // take the resource id.
                SharedPreferencesHelper.borrarValor(this, getResources().getString(R.string.dia_en_curso));
            }
        }
    }


    /**
     * Sets mTitle from a fragment tag and, for most list and section screens, advances the
     * interstitial counter. Screens such as EJERCICIOSDETALLE, EVOLUCIONFULLSIZE,
     * TUSEJERCICIOSAGREGAR and HISTORICOMOSTRARSELECCION only set the title, and an unknown tag
     * changes neither.
     */
    public void setTitleValuebyTag(String tag) {

        boolean sumaAdmobInterstitialCount = false; //Sumará al contador, para mostrar el interstitial

        switch (tag) {
            case "PRINCIPAL":
                mTitle = "Principal";
                break;
            case "TUSEJERCICIOS":
                mTitle = "Tus Ejercicios";
                sumaAdmobInterstitialCount = true;
                break;
            case "EJERCICIOSPORMUSCULO":
                mTitle = "Listado Ejercicios";
                sumaAdmobInterstitialCount = true;
                break;

            case "EJERCICIOSDETALLE":
                mTitle = "Ejercicio Informaci\u00f3n";
                break;
            case "RUTINASAGREGAR":
                mTitle= "Agregar Rutina";
                sumaAdmobInterstitialCount=true;
                break;
            case "RUTINASMODIFICAR":
                mTitle= "Modificar Rutina";
                sumaAdmobInterstitialCount=true;
                break;
            case "EJERCICIOSRUTINASAGREGAR":
                mTitle="Agregar Ejercicio a Rutina";
                sumaAdmobInterstitialCount=true;
                break;
            case "RUTINAPREDEFINIDAMOSTRAR":
                mTitle="Rutinas Predefinidas";
                sumaAdmobInterstitialCount=true;
                break;
            case "EVOLUCIONFULLSIZE":
                mTitle="Tu Evoluci\u00f3n";
                break;
            case "TUSEJERCICIOSAGREGAR":
                mTitle="Agregar Ejercicio";
                break;
            case "EJERCICIOSPORMUSCULOTUSEJERCICIOS":
                mTitle="Listado Tus Ejercicios";
                sumaAdmobInterstitialCount=true;
                break;
            case "HISTORICOMOSTRARSELECCION":
                mTitle="Hist\u00f3rico";
                break;
            case "EJERCICIOS":
                mTitle = getString(R.string.title_section1);
                sumaAdmobInterstitialCount = true;
                break;
            case "RUTINASPRED":
                mTitle = getString(R.string.title_section2);
                sumaAdmobInterstitialCount = true;
                break;
            case "RUTINAS":
                mTitle = getString(R.string.title_section3);
                sumaAdmobInterstitialCount = true;
                break;

            case "HISTORICO":
                mTitle = getString(R.string.title_section4);
                sumaAdmobInterstitialCount = true;
                break;
            case "EVOLUCION":
                mTitle = getString(R.string.title_section6);
                sumaAdmobInterstitialCount = true;
                break;
            case "IMC":
                mTitle = getString(R.string.title_section7);
                sumaAdmobInterstitialCount = true;
                break;
            case "CALPROTEINAS":
                mTitle = getString(R.string.title_section8);
                sumaAdmobInterstitialCount = true;
                break;
            default:
                break;

        }
        //Esta para sacar interstitial
        if (sumaAdmobInterstitialCount) {
            // Example with a limit of 5: stored counts 0 to 4 are incremented and saved, so the
            // fifth counted screen stores 5; at the next counted screen the count is reset to its
            // resource default and an interstitial is shown if one has loaded.
            int count = SharedPreferencesHelper.obtenerPrerenciaInt(this, R.string.admob_interstitial_count, R.integer.admob_interstitial_count_default);
            if (count >= Constantes.CLICKS_TO_SHOW_INTERSTITIAL) {
                //Reiniciamos el contador y mostramos el interstitial
                SharedPreferencesHelper.guardarPreferenciaInt(this, R.string.admob_interstitial_count, getResources().getInteger(R.integer.admob_interstitial_count_default));
                displayInterstitial();

            } else {
                count++;
                SharedPreferencesHelper.guardarPreferenciaInt(this, R.string.admob_interstitial_count, count);
            }
        }

    }

    /**
     * Called by the training-day dialog; -1 means no day was chosen and nothing happens. Otherwise
     * the chosen day becomes the in-progress day, the routine in progress is read from
     * preferences, and the exercise read from that routine-and-day query opens in the ordered
     * detail screen.
     */
    @Override
    public void onRssdiaEntrenoSelected(long idDiaRutina) {
        if (idDiaRutina != -1) {
            /*Guardamos como valor el iddiarutina actual*/
            SharedPreferencesHelper.guardarPreferenciaLong(this, R.string.dia_en_curso, idDiaRutina);


            //Y ahora lanzamos la vista para empezar
            long idRutina = SharedPreferencesHelper.obtenerPrerenciaLong(this,
                    R.string.rutina_en_curso, R.string.rutina_en_curso_default);


            // The database is closed right after the query, before the cursor's column is read
            // below.
            SQLiteDatabase mDB = mSqlControlador.abrirBaseDeDatosEscritura();

            Cursor c = mSqlControlador.obtenerEjerciciosEnRutinaPorDia(mDB, idRutina, idDiaRutina);
            mSqlControlador.cerrarBaseDeDatos(mDB);
            // The column name must match the one the routine-exercise query returns.
            long idEjercicio = c.getLong(c.getColumnIndex("idejercicio_rutinaejercicios"));
            c.close();
            // Position 0 is handed on; the Guardar tab finds the exercise's own place in the routine.
            onRssItemSelected(idEjercicio, 0, "EJERCICIOSDETALLEORDEN");
        }
    }

    @Override
    public void onPause() {
        // The banner is paused before the superclass pause and resumed after the superclass
        // resume, so it stays inactive while the activity is not in the foreground.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before the superclass call, in the same order as in onPause.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }


}
