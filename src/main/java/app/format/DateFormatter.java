package app.format;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatter {



    /**
     * Null or empty input gives "----". Any other input that fails to parse comes back with quotes
     * removed and upper-cased, not as it was passed in.
     */
    public String formatDate(String str){
        if(TextUtils.isEmpty(str)){

            return "----";
        }
        str = str.replaceAll("\"","");
        // Upper-casing lets a lowercase "t" separator take the ISO branch.
        str=str.toUpperCase();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            SimpleDateFormat simpleDateFormat1;
            if(str.contains("T")){
                simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                // a trailing "+hh:mm" offset selects the parser's time zone
                if(str.contains("+")&&str.length()>6){
                    simpleDateFormat1.setTimeZone(TimeZone.getTimeZone("GMT"+str.substring(str.length()-6)));
                }
            }else{
                simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            }
            // parse stops after the seconds, so trailing text such as the offset is ignored.
            Date date =  simpleDateFormat1.parse(str);
            if(date==null){
                return str;
            }else{
                return  simpleDateFormat.format(date);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    private  DateFormatter(){}
    public static final DateFormatter instance = new DateFormatter();
}
