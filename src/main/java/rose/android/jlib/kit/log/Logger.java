/*
 * Static logging facade over one hidden Logger instance that filters messages by level, formats
 * each as a timestamped line and either hands it to a registered Hook or prints it to standard
 * output and, when enabled, appends it to a file. File output goes through verifyLogFile, which
 * lazily opens or replaces the shared FileWriter by either date-based or size-based rolling.
 * Before opening a new file, the oldest entry of the log directory is removed once its total size
 * exceeds the limit. A separate nested DUMPER keeps its own Logger that always writes exception
 * text to files. Settings live in plain instance fields with no synchronization.
 */
package rose.android.jlib.kit.log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Logger {

    /**
     * Smaller numbers are more severe; a message is kept only when its level is at or below
     * LOG_LEVEL.
     */
    public static final int DEBUG = 4;
    public static final int ERROR = 1;
    public static final int INFO = 3;
    public static final int VERBOSE = 5;
    public static final int WARN = 2;
    /**
     * Below every public level, so messages at this level pass the filter in log even when logging
     * is OFF.
     */
    private static final int DUMPER = -1;
    private static final int OFF = 0;
    private static final Logger _INS_;

    static {
        _INS_ = new Logger();
    }

    private final SimpleDateFormat LOG_FILE_TS_FMT;
    private final SimpleDateFormat LOG_TS_FMT;
    private boolean mDailyRolling;
    private boolean mEnableFile;
    private File mLogFile;
    private FileWriter mLogFileWriter;
    /**
     * Threshold compared in log; 0 (OFF) silences levels 1 to 5.
     */
    private int LOG_LEVEL;
    /**
     * Limit on the whole log directory, 32 MiB by default; a quarter of it is the size at which
     * isCapRolling starts a new file.
     */
    private long LOG_DIR_MAX_SIZE;
    private Hook mHook;
    private String LOG_DIR;

    private Logger() {
        LOG_FILE_TS_FMT = new SimpleDateFormat("MMddyyyy", Locale.CHINA);
        LOG_TS_FMT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
        LOG_DIR = "_Logs_";
        LOG_DIR_MAX_SIZE = 1024L * 1024 * 32L;
        mLogFileWriter = null;
        mLogFile = null;

        mEnableFile = false;
        mDailyRolling = true;

        LOG_LEVEL = VERBOSE;

        mHook = null;
    }

    /**
     * An empty or null dir and a size of zero or less keep the current values, so enable2file(on)
     * only toggles file output.
     */
    private void _enable2file_(boolean on, String dir, long size) {
        mEnableFile = on;

        if (dir != null && !"".equals(dir)) {
            LOG_DIR = dir;
        }

        if (size > 0) {
            LOG_DIR_MAX_SIZE = size;
        }
    }

    /**
     * Passes the message through unchanged, with no level check and no timestamp; a hook returning
     * true consumes it before the console and file.
     */
    private void _trans_(int level, String msg) {
        if (mHook != null && mHook.onLog(level, msg)) {
            return;
        }
        System.out.print(msg);
        if (mEnableFile) {
            log2file(msg);
        }
    }

    public static void enable2file(boolean on) {
        _INS_._enable2file_(on, "", 0);
    }

    /**
     * Sums file lengths recursively; a path that is neither file nor directory counts as zero.
     */
    private long getFileSize(File f) {
        long size = 0;
        if (f.isFile()) {
            size = f.length();
        } else if (f.isDirectory()) {
            for (File _f : f.listFiles() == null ? new File[0] : f.listFiles()) {
                size += getFileSize(_f);
            }
        }
        return size;
    }


    /**
     * Deletes at most one entry per call, the least recently modified, and only if its name
     * contains "log", so the directory may stay over the limit for several rollovers.
     */
    private void ifDeleteOldFile() {
        if (getFileSize(mLogFile) > LOG_DIR_MAX_SIZE) {
            File oldest = null;

            for (File f : mLogFile.listFiles() == null ? new File[0] : mLogFile.listFiles()) {

                if (oldest == null || (oldest.lastModified() > f.lastModified())) {
                    oldest = f;
                }
            }
            if (oldest != null) {
                if (oldest.getName().contains("log")) {
                    oldest.delete();
                }
            }
        }
    }

    /**
     * Size-based rolling. The current writer is kept while its file exists and is under a quarter
     * of LOG_DIR_MAX_SIZE; otherwise it is closed and a new numbered file is opened. Returns
     * whether a writer is ready.
     */
    private boolean isCapRolling() {

        if (mLogFile == null || !mLogFile.exists()
                || mLogFile.length() >= LOG_DIR_MAX_SIZE / 4) {
            if (null != mLogFileWriter) {
                try {
                    mLogFileWriter.flush();
                    mLogFileWriter.close();
                    mLogFileWriter = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            if (null == mLogFileWriter) {
                // mLogFile briefly points at the directory so ifDeleteOldFile can measure and list
                // it.
                mLogFile = new File(LOG_DIR);

                if (!mLogFile.exists()) {
                    mLogFile.mkdir();
                }

                ifDeleteOldFile();

                int serial = 1;

                // Picks one past the highest numeric suffix, e.g. log.1 and log.3 give serial 4;
                // names without a numeric suffix are skipped, so an empty directory gives log.1. A
                // fresh instance therefore always opens a new file.
                for (File f : mLogFile.listFiles() == null ? new File[0] : mLogFile.listFiles()) {
                    String fName = f.getName();

                    if (fName.contains("log") && fName.lastIndexOf(".") > 0) {
                        String sr = fName.substring(fName.lastIndexOf(".") + 1);
                        try {
                            int tmp = Integer.parseInt(sr);
                            if (tmp >= serial) {
                                serial = tmp + 1;
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }

                mLogFile = new File(LOG_DIR, String.format("log.%d", serial));

                if (!mLogFile.exists()) {
                    mLogFile.createNewFile();
                }

                // Opened in append mode so an existing file of the same name is extended, not
                // truncated.
                mLogFileWriter = new FileWriter(mLogFile, true);

                System.out.println("----Logger---- Init log file: " + mLogFile.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (null != mLogFileWriter);
    }

    /**
     * Date-based rolling: the writer is replaced whenever the current file name lacks today's
     * eight-digit month-day-year stamp or the file has disappeared.
     */
    private boolean isDailyRolling() {

        String strTs = LOG_FILE_TS_FMT.format(System.currentTimeMillis());
        if (mLogFile == null || !mLogFile.getName().contains(strTs) || !mLogFile.exists()) {
            if (null != mLogFileWriter) {
                try {
                    mLogFileWriter.flush();
                    mLogFileWriter.close();
                    mLogFileWriter = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            if (null == mLogFileWriter) {

                mLogFile = new File(LOG_DIR);
                if (!mLogFile.exists()) {
                    mLogFile.mkdir();
                }

                ifDeleteOldFile();

                // A second start on the same day reuses that day's file, appending to it.
                mLogFile = new File(LOG_DIR, String.format("log.%s", strTs));

                if (!mLogFile.exists()) {
                    mLogFile.createNewFile();
                }

                mLogFileWriter = new FileWriter(mLogFile, true);

                System.out.println("----Logger---- Init log file: " + mLogFile.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (null != mLogFileWriter);
    }

    /**
     * Filters by level, resolves tag and message to strings, builds one line "timestamp|[X] tag
     * message" and routes it like _trans_.
     */
    private void log(int lv, Object tag, Object msg, Object... params) {
        if (lv > LOG_LEVEL) {
            return;
        }

        String _tag = "";

        // A non-String tag is shown by its class name; a null tag makes getClass throw
        // NullPointerException.
        if (tag instanceof String) {
            _tag = (String) tag;
        } else {
            _tag = tag.getClass().getName();
        }

        String _msg = "";

        // Only a String message is used as a format pattern, and only when params are given, so a
        // literal '%' without params is printed as is; other objects, including null, go through
        // "%s".
        if (msg instanceof String) {
            _msg = (String) msg;
            if (params.length > 0) {
                _msg = String.format(_msg, params);
            }
        } else {
            _msg = String.format("%s", msg);
        }

        String info;

        if (lv == ERROR) {
            info = String.format("%s|[E] %s %s\n", this.LOG_TS_FMT.format(System.currentTimeMillis()), _tag, _msg);
        } else if (lv == WARN) {
            info = String.format("%s|[W] %s %s\n", this.LOG_TS_FMT.format(System.currentTimeMillis()), _tag, _msg);
        } else if (lv == INFO) {
            info = String.format("%s|[I] %s %s\n", this.LOG_TS_FMT.format(System.currentTimeMillis()), _tag, _msg);
        } else if (lv == DEBUG) {
            info = String.format("%s|[D] %s %s\n", this.LOG_TS_FMT.format(System.currentTimeMillis()), _tag, _msg);
        } else if (lv == VERBOSE) {
            info = String.format("%s|[V] %s %s\n", this.LOG_TS_FMT.format(System.currentTimeMillis()), _tag, _msg);
        } else {
            // Reached by the DUMPER level -1 and any other unknown level.
            info = String.format("%s|[-] %s %s\n", this.LOG_TS_FMT.format(System.currentTimeMillis()), _tag, _msg);
        }

        if (mHook != null && mHook.onLog(lv, info)) {
            return;
        }
        System.out.print(info);
        if (mEnableFile) {
            log2file(info);
        }
    }

    /**
     * Each write is flushed at once so lines reach disk even if the process ends abruptly.
     */
    private void log2file(String log) {
        if (!verifyLogFile()) {
            return;
        }

        try {
            mLogFileWriter.write(log);
            mLogFileWriter.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * mDailyRolling defaults to true, so size-based rolling applies only after
     * daily_rolling(false).
     */
    private boolean verifyLogFile() {
        if (mDailyRolling) {
            return isDailyRolling();
        }
        return isCapRolling();
    }

    /**
     * Holds its own Logger, independent of the static instance's level, hook and directory, with
     * file output switched on from construction.
     */
    public static class DUMPER {

        private static final DUMPER _DUMP_;

        static {
            _DUMP_ = new DUMPER();
        }

        private final Logger LOGGER;
        private final String DIR = "_EXCEPTION_";

        private DUMPER() {
            LOGGER = new Logger();

            LOGGER._enable2file_(true, DIR, 0);
        }

        /**
         * Builds the message from getMessage and the exception's own stack frames, one per line;
         * causes are not included.
         */
        public static void dump(String tag, Exception e) {
            StringBuilder sb = new StringBuilder();

            sb.append(e.getMessage()).append("\n");

            StackTraceElement[] es = e.getStackTrace();
            for (StackTraceElement ee : es) {
                sb.append(ee.toString()).append("\n");
            }

            // Inside this class the simple name DUMPER resolves to the int constant -1 rather than
            // the class, so the entry bypasses the level filter and is tagged "[-]".
            _DUMP_.LOGGER.log(DUMPER, tag, sb.toString());
        }

        /**
         * Prints only the cause chain's stack traces, each cause printing its own chain again; the
         * outer throwable's frames are not written, only its message.
         */
        public static void dump(String tag, Throwable t) {
            StringWriter sw = new StringWriter();

            PrintWriter pw = new PrintWriter(sw);

            Throwable cause = t.getCause();
            while (cause != null) {
                cause.printStackTrace(pw);
                cause = cause.getCause();
            }
            pw.close();

            String result = t.getMessage() + "\n" + sw.toString();

            _DUMP_.LOGGER.log(DUMPER, tag, result);

        }

        /**
         * Redirects later dumps to parentDir; null or empty keeps "_EXCEPTION_".
         */
        public static void init(String parentDir) {
            _DUMP_.LOGGER._enable2file_(true, parentDir, 0);
        }

    }

    public static void enable2file(boolean on, String dirPath) {
        _INS_._enable2file_(on, dirPath, 0);
    }

    public static void enable2file(boolean on, String dirPath, long maxSize) {
        _INS_._enable2file_(on, dirPath, maxSize);
    }

    public static void D(Object tag, Object msg, Object... params) {
        _INS_.log(DEBUG, tag, msg, params);
    }

    public static void E(Object tag, Object msg, Object... params) {
        _INS_.log(ERROR, tag, msg, params);
    }

    public static void I(Object tag, Object msg, Object... params) {
        _INS_.log(INFO, tag, msg, params);
    }

    public static void V(Object tag, Object msg, Object... params) {
        _INS_.log(VERBOSE, tag, msg, params);
    }

    public static void W(Object tag, Object msg, Object... params) {
        _INS_.log(WARN, tag, msg, params);
    }

    private void _daily_rolling_(boolean on) {
        mDailyRolling = on;
    }

    /**
     * Levels outside 1 to 5 switch logging off; e.g. enable(7) sets 0, so even ERROR (1 > 0) is
     * dropped.
     */
    private void _enable_(int level) {
        if (level < ERROR || level > VERBOSE) {
            level = OFF;
        }

        LOG_LEVEL = level;
    }

    private void _registerHook_(Hook hook) {
        mHook = hook;
    }

    private void _unregisterHook_() {
        mHook = null;
    }

    public static void d(Object tag, Object msg, Object... params) {
        _INS_.log(DEBUG, tag, msg, params);
    }

    public static void daily_rolling(boolean on) {
        _INS_._daily_rolling_(on);
    }

    public static void e(Object tag, Object msg, Object... params) {
        _INS_.log(ERROR, tag, msg, params);
    }

    public static void enable(int lv) {
        _INS_._enable_(lv);
    }

    public static void i(Object tag, Object msg, Object... params) {
        _INS_.log(INFO, tag, msg, params);
    }

    public static void registerHook(Hook hook) {
        _INS_._registerHook_(hook);
    }

    /**
     * Writes raw text that bypasses level filtering and formatting but still honours the hook and
     * file setting.
     */
    public static void trans(int level, String msg) {
        _INS_._trans_(level, msg);
    }

    public static void unregisterHook() {
        _INS_._unregisterHook_();
    }

    public static void v(Object tag, Object msg, Object... params) {
        _INS_.log(VERBOSE, tag, msg, params);
    }

    public static void w(Object tag, Object msg, Object... params) {
        _INS_.log(WARN, tag, msg, params);
    }

    /**
     * Return true to consume the line, suppressing the console and file output.
     */
    public interface Hook {
        boolean onLog(int lv, String log);
    }

}
