/*
 * Packs four serial settings (baud, verify, data and stop fields) into one integer, and reads that
 * integer back from a terminal's Param map for display. packSerialConfig builds the value,
 * getSerialPort reads it under the PARAM_SERIAL_PORT key, and splitSerialConfig cuts its hex form
 * back into the four parts. formatSerialConfig then prints the raw number followed by those parts.
 */
package app.ammeter.util;

import android.annotation.SuppressLint;

import com.cyrato.ammeter.db2.entity.Terminal;

import app.request2.ConfigItem;

import java.util.Map;

@SuppressLint("DefaultLocale")
public class TerminalSerialUtils {

    /**
     * 将4个串口参数合并为一个整数表示
     *
     * @param baudrate 波特率
     * @param verify   校验
     * @param databit  数据位
     * @param stopBit  停止位
     * @return
     */
    public static int packSerialConfig(String baudrate, String verify, String databit, String stopBit) {
        int br = 0;
        try {
            // Any parse failure, including a null argument, leaves the field at 0.
            br = Integer.parseInt(baudrate, 10);
        } catch (Exception e) {
        }
        int ve = 0;
        try {
            ve = Integer.parseInt(verify, 10);
        } catch (Exception e) {
        }
        int da = 0;
        try {
            da = Integer.parseInt(databit, 10);
        } catch (Exception e) {
        }
        int st = 0;
        try {
            st = Integer.parseInt(stopBit, 10);
        } catch (Exception e) {
        }
        // Packs baud into the upper 20 bits and verify, data and stop into 4 bits each. An unparsable field
        // becomes 0, and higher bits are cut by the masks. For example, (1200, 0, 8, 1) becomes
        // 0x4B0081.
        return ((br & 0xfffff) << 12) | ((ve & 0xf) << 8) | ((da & 0xf) << 4) | (st & 0xf);
    }

    //Terminal 串口参数
    public static int getSerialPort(Terminal terminal) {
        int port = 0;
        Map<String, Object> param = terminal.getParam();
        if (param == null) return port;
        // Accepts the value stored as an Integer, a Long cut to int, or a decimal String; any
        // other type, or a string that fails to parse, leaves 0.
        Object obj = param.get(ConfigItem.PARAM_SERIAL_PORT.code);
        if (obj instanceof Integer) {
            port = (Integer) obj;
        } else if (obj instanceof Long) {
            port = ((Long) obj).intValue();
        } else if (obj instanceof String) {
            try {
                port = Integer.parseInt((String) obj);
            } catch (Exception e) {
            }
        }
        return port;
    }

    //Terminal 串口参数 将波特率等按顺序转为字符串
    public static String formatSerialConfig(Terminal terminal) {
        int port = TerminalSerialUtils.getSerialPort(terminal);
        int[] iss = TerminalSerialUtils.splitSerialConfig(terminal);

        // Non-positive parts print as "-"; for a stored 0x4B0081 (4915329) this gives
        // "4915329/1200,-,8,1".
        return String.format("%d/%s,%s,%s,%s",
                port,
                iss[0] <= 0 ? "-" : String.valueOf(iss[0]),
                iss[1] <= 0 ? "-" : String.valueOf(iss[1]),
                iss[2] <= 0 ? "-" : String.valueOf(iss[2]),
                iss[3] > 0 ? String.valueOf(iss[3]) : "-");
    }

    //Terminal 串口参数，从串口设置的十六进制表示中拆出四个部分
    public static int[] splitSerialConfig(Terminal terminal) {
        int port = TerminalSerialUtils.getSerialPort(terminal);
        // Uppercase hex without padding, so each of the three low nibbles is one character and
        // everything to their left is the baud part.
        String portStr = String.format("%X", port);

        int len = portStr.length();

        // Parts beyond the string's length default to "0"; for "4B0081" the pieces are 1, 8, 0 and
        // "4B0", which parses to 1200.
        String lidx = len > 0 ? portStr.substring(len - 1) : "0";
        String idx = len > 1 ? portStr.substring(len - 2, len - 1) : "0";
        String hidx = len > 2 ? portStr.substring(len - 3, len - 2) : "0";
        String h2idx = len > 3 ? portStr.substring(0, len - 3) : "0";

        int l = 0;
        try {
            l = Integer.parseInt(lidx, 16);
        } catch (Exception e) {
        }
        int i = 0;
        try {
            i = Integer.parseInt(idx, 16);
        } catch (Exception e) {
        }
        int h = 0;
        try {
            h = Integer.parseInt(hidx, 16);
        } catch (Exception e) {
        }
        int h2 = 0;
        try {
            h2 = Integer.parseInt(h2idx, 16);
        } catch (Exception e) {
        }

        // Returned in packing order, baud first and stop last, matching the shifts in
        // packSerialConfig.
        return new int[]{h2, h, i, l};
    }

}
