-- Base de datos incluida en assets/tuentrenamientodb.sqlite. DataBaseOpenHelper la copia en la
-- primera apertura y SQLControlador la lee. Las tablas y columnas son las que nombran esas dos
-- clases; las columnas siguen el orden de las proyecciones de DataBaseOpenHelper.
-- Fechas en texto: dia 'yyyy-MM-dd', hora 'HH:mm:ss', fecha de rutina 'yyyy-MM-dd HH:mm:ss'.
-- Las imagenes de los ejercicios de defecto (_id < 10000) son nombres de drawables; los de
-- "tus ejercicios" (_id desde 10000) guardan rutas de fichero.

PRAGMA foreign_keys = ON;

CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');
INSERT INTO android_metadata VALUES ('es_ES');

-------------------------------------------------------------------- tablas

-- areas de trabajo
CREATE TABLE ejerciciosareatrab (
    _id INTEGER PRIMARY KEY,
    nombre_ejerciciosareatrab TEXT NOT NULL,
    imagen_ejerciciosareatrab TEXT
);

CREATE TABLE tipoejercicios (
    _id INTEGER PRIMARY KEY,
    nombre_tipoejercicios TEXT NOT NULL
);

-- ejercicios de defecto y tus ejercicios
CREATE TABLE ejerciciosinfo (
    _id INTEGER PRIMARY KEY,
    nombre_ejerciciosinfo TEXT NOT NULL,
    descripcion_ejerciciosinfo TEXT,
    ejecucion_ejerciciosinfo TEXT,
    imagen_ejerciciosinfo TEXT,
    video_ejerciciosinfo TEXT,
    idejercicios_ejerciciosinfo INTEGER REFERENCES ejerciciosareatrab (_id),
    tipoejercicio_ejerciciosinfo INTEGER REFERENCES tipoejercicios (_id),
    imagen2_ejerciciosinfo TEXT
);

CREATE TABLE tagmusculos (
    _id INTEGER PRIMARY KEY,
    nombre_tagmusculos TEXT NOT NULL
);

-- musculos trabajados por cada ejercicio, en orden
CREATE TABLE musculotagmusculo (
    _id INTEGER PRIMARY KEY,
    idejercicio_musculotagmusculo INTEGER NOT NULL REFERENCES ejerciciosinfo (_id) ON DELETE CASCADE,
    idtag_musculotagmusculo INTEGER NOT NULL REFERENCES tagmusculos (_id),
    orden_musculotagmusculo INTEGER
);

CREATE TABLE diasrutinas (
    _id INTEGER PRIMARY KEY,
    nombre_diasrutinas TEXT NOT NULL,
    descripcion_diasrutinas TEXT
);

-- tus rutinas
CREATE TABLE rutinas (
    _id INTEGER PRIMARY KEY,
    nombre_rutinas TEXT NOT NULL,
    descripcion_rutinas TEXT,
    info_rutinas TEXT,
    fecha_rutinas TEXT
);

-- ejercicios de tus rutinas; se borran con la rutina o con el ejercicio
CREATE TABLE rutinaejercicios (
    _id INTEGER PRIMARY KEY,
    idrutina_rutinaejercicios INTEGER NOT NULL REFERENCES rutinas (_id) ON DELETE CASCADE,
    idejercicio_rutinaejercicios INTEGER NOT NULL REFERENCES ejerciciosinfo (_id) ON DELETE CASCADE,
    ejecucion_rutinaejercicios TEXT,
    comentario_rutinaejercicios TEXT,
    orden_rutinaejercicios INTEGER,
    iddia_rutinaejercicios INTEGER NOT NULL REFERENCES diasrutinas (_id)
);

-- series registradas; al borrar la rutina quedan sin rutina (NULL)
CREATE TABLE ejerciciosregistros (
    _id INTEGER PRIMARY KEY,
    comentarios_ejerciciosregistros TEXT,
    dia_ejerciciosregistros TEXT,
    idejercicio_ejerciciosregistros INTEGER NOT NULL REFERENCES ejerciciosinfo (_id) ON DELETE CASCADE,
    idrutina_ejerciciosregistros INTEGER REFERENCES rutinas (_id) ON DELETE SET NULL,
    iddiasrutinas_ejerciciosregistros INTEGER REFERENCES diasrutinas (_id),
    repeticiones_ejerciciosregistros INTEGER,
    peso_ejerciciosregistros REAL,
    tiempo_ejerciciosregistros INTEGER,
    hora_ejerciciosregistros TEXT
);

CREATE TABLE tiporutinas (
    _id INTEGER PRIMARY KEY,
    nombre_tiporutinas TEXT NOT NULL
);

CREATE TABLE nivelrutinas (
    _id INTEGER PRIMARY KEY,
    nombre_nivelrutinas TEXT NOT NULL
);

-- rutinas predefinidas
CREATE TABLE rutinasdefinidas (
    _id INTEGER PRIMARY KEY,
    nombre_rutinasdefinidas TEXT NOT NULL,
    descripcion_rutinasdefinidas TEXT,
    nivel_rutinasdefinidas INTEGER REFERENCES nivelrutinas (_id),
    tipo_rutinasdefinidas INTEGER REFERENCES tiporutinas (_id),
    info_rutinasdefinidas TEXT
);

CREATE TABLE rutinasdefinidasejercicios (
    _id INTEGER PRIMARY KEY,
    idrutina_rutinasdefinidasejercicios INTEGER NOT NULL REFERENCES rutinasdefinidas (_id) ON DELETE CASCADE,
    idejercicio_rutinasdefinidasejercicios INTEGER NOT NULL REFERENCES ejerciciosinfo (_id),
    ejecucion_rutinasdefinidasejercicios TEXT,
    comentario_rutinasdefinidasejercicios TEXT,
    orden_rutinasdefinidasejercicios INTEGER,
    iddia_rutinasdefinidasejercicios INTEGER NOT NULL REFERENCES diasrutinas (_id)
);

-- fotos de progreso; el peso se lee con Integer.parseInt
CREATE TABLE evolucion (
    _id INTEGER PRIMARY KEY,
    peso_evolucion INTEGER,
    rutaimagenfull_evolucion TEXT,
    rutathumbnail_evolucion TEXT,
    cuello_evolucion REAL,
    pecho_evolucion REAL,
    biceps_izq_evolucion REAL,
    biceps_der_evolucion REAL,
    antebrazo_izq_evolucion REAL,
    antebrazo_der_evolucion REAL,
    cintura_evolucion REAL,
    pierna_izq_evolucion REAL,
    pierna_der_evolucion REAL,
    gemelo_izq_evolucion REAL,
    gemelo_der_evolucion REAL,
    fecha_evolucion TEXT
);

-------------------------------------------------------------------- datos

-- las constantes de DataBaseOpenHelper
INSERT INTO tipoejercicios (_id, nombre_tipoejercicios) VALUES
    (1, 'Musculación'),
    (2, 'Aeróbico'),
    (3, 'Clase guiada');

-- un drawable por area, que usan tambien sus ejercicios
INSERT INTO ejerciciosareatrab (_id, nombre_ejerciciosareatrab, imagen_ejerciciosareatrab) VALUES
    (1, 'Pecho', 'img_area_pecho'),
    (2, 'Espalda', 'img_area_espalda'),
    (3, 'Hombros', 'img_area_hombros'),
    (4, 'Bíceps', 'img_area_biceps'),
    (5, 'Tríceps', 'img_area_triceps'),
    (6, 'Piernas', 'img_area_piernas'),
    (7, 'Abdominales', 'img_area_abdominales'),
    (8, 'Cardio', 'img_area_cardio');

INSERT INTO ejerciciosinfo (_id, nombre_ejerciciosinfo, descripcion_ejerciciosinfo, ejecucion_ejerciciosinfo,
        imagen_ejerciciosinfo, imagen2_ejerciciosinfo, idejercicios_ejerciciosinfo, tipoejercicio_ejerciciosinfo) VALUES
    (1, 'Press de banca', 'Ejercicio básico para el pecho con barra.',
        '<p>Túmbate en el banco y baja la barra hasta el pecho.</p><p><b>Empuja</b> hasta estirar los brazos.</p>',
        'img_area_pecho', 'img_area_pecho', 1, 1),
    (2, 'Aperturas con mancuernas', 'Aísla el pectoral con los brazos casi rectos.',
        '<p>Abre los brazos en arco hasta notar el estiramiento.</p><p>Ciérralos sobre el pecho.</p>',
        'img_area_pecho', 'img_area_pecho', 1, 1),
    (3, 'Fondos en paralelas', 'Pecho y tríceps con el peso del cuerpo.',
        '<p>Inclina el cuerpo hacia delante y baja flexionando los codos.</p><p>Sube sin bloquear.</p>',
        'img_area_pecho', 'img_area_pecho', 1, 1),
    (4, 'Dominadas', 'Tirón vertical con el peso del cuerpo.',
        '<p>Cuélgate de la barra con agarre prono.</p><p><b>Sube</b> hasta pasar la barbilla.</p>',
        'img_area_espalda', 'img_area_espalda', 2, 1),
    (5, 'Remo con barra', 'Tirón horizontal para el grosor de la espalda.',
        '<p>Con la espalda recta e inclinada, lleva la barra al abdomen.</p>',
        'img_area_espalda', 'img_area_espalda', 2, 1),
    (6, 'Press militar', 'Empuje vertical para los hombros.',
        '<p>De pie, sube la barra desde los hombros hasta estirar los brazos.</p>',
        'img_area_hombros', 'img_area_hombros', 3, 1),
    (7, 'Elevaciones laterales', 'Aísla la parte lateral del hombro.',
        '<p>Sube las mancuernas a los lados hasta la altura de los hombros.</p>',
        'img_area_hombros', 'img_area_hombros', 3, 1),
    (8, 'Curl con barra', 'Ejercicio básico para el bíceps.',
        '<p>Con los codos pegados al cuerpo, sube la barra hasta el pecho.</p>',
        'img_area_biceps', 'img_area_biceps', 4, 1),
    (9, 'Curl martillo', 'Bíceps y antebrazo con agarre neutro.',
        '<p>Sube las mancuernas con las palmas enfrentadas.</p>',
        'img_area_biceps', 'img_area_biceps', 4, 1),
    (10, 'Press francés', 'Aísla el tríceps tumbado en el banco.',
        '<p>Baja la barra hacia la frente flexionando solo los codos.</p>',
        'img_area_triceps', 'img_area_triceps', 5, 1),
    (11, 'Extensión en polea', 'Tríceps de pie en la polea alta.',
        '<p>Empuja la cuerda hacia abajo hasta estirar los brazos.</p>',
        'img_area_triceps', 'img_area_triceps', 5, 1),
    (12, 'Sentadilla', 'Ejercicio básico para toda la pierna.',
        '<p>Con la barra sobre la espalda, baja hasta que los muslos queden paralelos al suelo.</p>',
        'img_area_piernas', 'img_area_piernas', 6, 1),
    (13, 'Prensa de piernas', 'Cuádriceps y glúteos en máquina.',
        '<p>Baja la plataforma flexionando las rodillas y empuja con los talones.</p>',
        'img_area_piernas', 'img_area_piernas', 6, 1),
    (14, 'Zancadas', 'Trabajo unilateral de pierna.',
        '<p>Da un paso largo y baja hasta que la rodilla de atrás casi toque el suelo.</p>',
        'img_area_piernas', 'img_area_piernas', 6, 1),
    (15, 'Crunch abdominal', 'Flexión corta del tronco.',
        '<p>Tumbado, sube los hombros del suelo contrayendo el abdomen.</p>',
        'img_area_abdominales', 'img_area_abdominales', 7, 1),
    (16, 'Plancha', 'Ejercicio isométrico de la zona media.',
        '<p>Apoya antebrazos y puntas de los pies y mantén el cuerpo recto.</p>',
        'img_area_abdominales', 'img_area_abdominales', 7, 1),
    (17, 'Cinta de correr', 'Carrera continua a ritmo suave.',
        '<p>Corre a un ritmo en el que puedas hablar.</p>',
        'img_area_cardio', 'img_area_cardio', 8, 2),
    (18, 'Bicicleta estática', 'Pedaleo continuo de baja intensidad.',
        '<p>Ajusta el sillín a la altura de la cadera y pedalea a ritmo constante.</p>',
        'img_area_cardio', 'img_area_cardio', 8, 2),
    (19, 'Spinning', 'Clase guiada de bicicleta.',
        '<p>Sigue las indicaciones del monitor.</p>',
        'img_area_cardio', 'img_area_cardio', 8, 3);

INSERT INTO tagmusculos (_id, nombre_tagmusculos) VALUES
    (1, 'Pectoral'),
    (2, 'Dorsal'),
    (3, 'Trapecio'),
    (4, 'Deltoides'),
    (5, 'Bíceps'),
    (6, 'Tríceps'),
    (7, 'Antebrazo'),
    (8, 'Cuádriceps'),
    (9, 'Isquiotibiales'),
    (10, 'Glúteos'),
    (11, 'Abdomen'),
    (12, 'Lumbares'),
    (13, 'Gemelos');

INSERT INTO musculotagmusculo (idejercicio_musculotagmusculo, idtag_musculotagmusculo, orden_musculotagmusculo) VALUES
    (1, 1, 1), (1, 6, 2), (1, 4, 3),
    (2, 1, 1),
    (3, 1, 1), (3, 6, 2),
    (4, 2, 1), (4, 5, 2),
    (5, 2, 1), (5, 3, 2), (5, 12, 3),
    (6, 4, 1), (6, 6, 2),
    (7, 4, 1),
    (8, 5, 1), (8, 7, 2),
    (9, 5, 1), (9, 7, 2),
    (10, 6, 1),
    (11, 6, 1),
    (12, 8, 1), (12, 10, 2), (12, 9, 3),
    (13, 8, 1), (13, 10, 2),
    (14, 8, 1), (14, 10, 2),
    (15, 11, 1),
    (16, 11, 1), (16, 12, 2),
    (17, 8, 1), (17, 13, 2),
    (18, 8, 1),
    (19, 8, 1), (19, 13, 2);

INSERT INTO diasrutinas (_id, nombre_diasrutinas, descripcion_diasrutinas) VALUES
    (1, 'Día 1', 'Primer día de entreno'),
    (2, 'Día 2', 'Segundo día de entreno'),
    (3, 'Día 3', 'Tercer día de entreno'),
    (4, 'Día 4', 'Cuarto día de entreno'),
    (5, 'Día 5', 'Quinto día de entreno');

INSERT INTO tiporutinas (_id, nombre_tiporutinas) VALUES
    (1, 'Cuerpo completo'),
    (2, 'Dividida');

INSERT INTO nivelrutinas (_id, nombre_nivelrutinas) VALUES
    (1, 'Principiante'),
    (2, 'Intermedio'),
    (3, 'Avanzado');

INSERT INTO rutinasdefinidas (_id, nombre_rutinasdefinidas, descripcion_rutinasdefinidas, nivel_rutinasdefinidas,
        tipo_rutinasdefinidas, info_rutinasdefinidas) VALUES
    (1, 'Iniciación', 'Rutina de cuerpo completo en dos días alternos.', 1, 1,
        'Para empezar en el gimnasio. Descansa un día entre sesiones.'),
    (2, 'Torso y pierna', 'Rutina dividida en tres días: torso, pierna y torso.', 2, 2,
        'Para quien ya entrena con regularidad. Descansa 90 segundos entre series.');

-- el orden empieza en 1 en cada día
INSERT INTO rutinasdefinidasejercicios (idrutina_rutinasdefinidasejercicios, idejercicio_rutinasdefinidasejercicios,
        ejecucion_rutinasdefinidasejercicios, comentario_rutinasdefinidasejercicios,
        orden_rutinasdefinidasejercicios, iddia_rutinasdefinidasejercicios) VALUES
    (1, 1, '3x10', NULL, 1, 1),
    (1, 5, '3x10', NULL, 2, 1),
    (1, 12, '3x10', 'Sin peso la primera semana', 3, 1),
    (1, 15, '3x15', NULL, 4, 1),
    (1, 6, '3x10', NULL, 1, 2),
    (1, 4, '3x6', NULL, 2, 2),
    (1, 14, '3x10', NULL, 3, 2),
    (1, 16, '3x30 seg', NULL, 4, 2),
    (1, 17, '15 min', NULL, 5, 2),
    (2, 1, '4x8', NULL, 1, 1),
    (2, 4, '4x8', NULL, 2, 1),
    (2, 7, '3x12', NULL, 3, 1),
    (2, 8, '3x10', NULL, 4, 1),
    (2, 10, '3x10', NULL, 5, 1),
    (2, 12, '4x8', NULL, 1, 2),
    (2, 13, '3x12', NULL, 2, 2),
    (2, 14, '3x10', NULL, 3, 2),
    (2, 16, '3x45 seg', NULL, 4, 2),
    (2, 3, '4x10', NULL, 1, 3),
    (2, 5, '4x8', NULL, 2, 3),
    (2, 6, '4x8', NULL, 3, 3),
    (2, 9, '3x12', NULL, 4, 3),
    (2, 11, '3x12', 'Última serie al fallo', 5, 3);
