/*
 * Static helpers: the number of days in a month under the Gregorian leap-year rule, and a short
 * display form for counters.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public class CommonUtil {

    /**
     * 获得指定年月下的天数
     *
     * @param year 年
     * @param month 月
     */
    public static int getDaysInMonth(int year, int month) {
        String[] day31 = new String[]{"1", "3", "5", "7", "8", "10", "12"};
        String[] day30 = new String[]{"4", "6", "9", "11"};
        List<String> list_31 = Arrays.asList(day31);
        List<String> list_30 = Arrays.asList(day30);

        // 判断大月份
        if (list_31.contains(String.valueOf(month))) {
            return 31;
        } // 判断小月
        else {
            if (list_30.contains(String.valueOf(month))) {
                return 30;
            } // 判断平年与闰年
            else {
                // 2024 and 2000 give 29; 1900 gives 28.
                if (((year % 4) == 0 && (year % 100) != 0) || ((year % 400) == 0)) {
                    return 29;
                } // 是平年
                else {
                    return 28;
                }
            }
        }
    }


    /**
     * 格式化计数显示
     */
    public static String formatCount(int count){
        // Zero and negative counts both show 0.
        if (count<=0){
            return String.valueOf(0);
        }else if (count<=9999){
            return String.valueOf(count);
        }else if (count<=99999){
            // Integer division drops the remainder before 万 is appended, so 15800 shows as 1万 and
            // 99999 as 9万.
            return String.valueOf(count/10000+"万");
        }else {
            return "10万";
        }
    }

}
