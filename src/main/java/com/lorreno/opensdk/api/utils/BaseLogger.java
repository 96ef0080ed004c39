/*
 * Gates Android log output behind one process-wide threshold. Each of the five logging methods
 * compares the stored level number with its own level's number and writes under the shared tag
 * only when the stored number is at least as high. The threshold starts at ERROR, so only e()
 * prints until setLogLevel raises it, and OFF, being 0, silences all five.
 */
package com.lorreno.opensdk.api.utils;

import android.util.Log;

import java.util.Calendar;

public class BaseLogger {

    private static final String TAG = "OpenApi";

    /**
     * Levels are ordered by their numbers, 0 to 5, and the logging methods compare those numbers
     * rather than the enum positions.
     */
    public enum LOGLEVEL {
        OFF(0),ERROR(1),WARN(2),INFO(3),DEBUG(4),VERBOSE(5);

        private int level;

        LOGLEVEL(int level) {
            this.level = level;
        }

        public int getLevel(){
            return level;
        }
    }

    /**
     * Example: after setLogLevel(INFO) this holds 3, so e (1), w (2) and i (3) print while d (4)
     * and v (5) do not.
     */
    private static int logLevel = LOGLEVEL.ERROR.getLevel();

    public static void d(String logInfo){
        if(logLevel >= LOGLEVEL.DEBUG.getLevel()){
            Log.d(TAG, logInfo);
        }
    }

    public static void e(String logInfo){
        if(logLevel >= LOGLEVEL.ERROR.getLevel()){
            Log.e(TAG, logInfo);
        }
    }

    public static void i(String logInfo){
        if(logLevel >= LOGLEVEL.INFO.getLevel()){
            Log.i(TAG, logInfo);
        }
    }

    public static void setLogLevel(LOGLEVEL logLevel) {
        BaseLogger.logLevel = logLevel.getLevel();
    }

    public static void v(String logInfo){
        if(logLevel >= LOGLEVEL.VERBOSE.getLevel()){
            Log.v(TAG, logInfo);
        }
    }

    public static void w(String logInfo){
        if(logLevel >= LOGLEVEL.WARN.getLevel()){
            Log.w(TAG, logInfo);
        }
    }

    private static String localDate(){

        // Calendar.MONTH counts from 0, hence the +1; no field is zero-padded, so five past nine
        // reads as 9:5.
        Calendar c = Calendar.getInstance();
        String beginTime=c.get(Calendar.YEAR) + "-"+
                (c.get(Calendar.MONTH) + 1) + "-"+
                c.get(Calendar.DATE) + " "+
                c.get(Calendar.HOUR_OF_DAY) + ":" +
                c.get(Calendar.MINUTE) + ":"+
                c.get(Calendar.SECOND) + "." +
                c.get(Calendar.MILLISECOND);

        return beginTime;
    }
}
