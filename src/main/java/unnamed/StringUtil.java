package unnamed;

public class StringUtil {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * a mainland mobile number: 11 digits starting with 1
     */
    public static boolean isPhoneNumber(String phone) {
        // matches needs the whole string to fit, so spaces or a leading +86 fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 11-digit numbers show with the middle four digits hidden, e.g. 138****5678
     */
    public static String formatPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
