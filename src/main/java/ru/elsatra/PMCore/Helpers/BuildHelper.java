package ru.elsatra.PMCore.Helpers;

import ru.elsatra.PMCore.BuildConfig;

public class BuildHelper {

    /** Подробный лог обмена с ридером пишут все сборки, кроме боевой (flavor srvProd). */
    public static boolean isDev = !"srvProd".equals(BuildConfig.FLAVOR);
}
