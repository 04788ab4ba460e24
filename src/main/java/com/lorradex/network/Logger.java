/*
 * Holds one shared Logger whose level gates output: error forwards the TAG and message to the
 * printer only while the level is ERROR or lower, and debug never reaches the printer.
 */
package com.lorradex.network;

/**
 * 日志打印
 */
public class Logger {

    public interface LogPrinter {
         void print(String TAG, String msg);
    }
    
    /**
     * Starts at OFF, so nothing is printed until setLevel lowers it.
     */
    public LogLevel level = LogLevel.OFF;
    
    public LogPrinter printer = new DefaultLogPrinter();

    /**
     * Declaration order is the severity order that compareTo in debug and error relies on, so
     * reordering these constants changes what gets printed.
     */
    public enum LogLevel {
        DEBUG,
        INFO,
        ERROR,
        OFF,
    }
    
    private static class InstanceHolder {
        public static final Logger instance = new Logger();
        
        public static Logger getInstance() {
            return instance;
        }
    }

    private Logger() {

    }

    public static void setLevel(LogLevel level) {
        synchronized (Logger.class) {
            InstanceHolder.getInstance().level = level;
        }
    }

    public static void debug(String TAG, String msg) {
        if(InstanceHolder.getInstance().level.compareTo(LogLevel.DEBUG) <= 0) {
            // debug messages are not forwarded to the printer
            InstanceHolder.getInstance();
        }
    }

    public static void error(String TAG, String msg) {
        if(InstanceHolder.getInstance().level.compareTo(LogLevel.ERROR) <= 0) {
            InstanceHolder.getInstance().printer.print(TAG, msg);
        }
    }

}
