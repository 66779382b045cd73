package app.ammeter.util;

import android.text.TextUtils;

import com.cyrato.ammeter.http.dto.HouseDTO;

/**
 * Validator for house data business rules.
 */
public class HouseValidator {

    /**
     * Validates whether a house has a valid ammeter number.
     * <p>
     * A valid ammeter number must:
     * - Not be null or empty
     * - Contain only digits
     * - Be at least 10 characters long
     * </p>
     *
     * @param house House to validate
     * @return true if house has valid ammeter number, false otherwise
     */
    public static boolean isValidAmmeterNo(HouseDTO house) {
        // isDigitsOnly accepts an empty string, so the length check is what rejects it.
        // "0123456789" passes, and "12345" or "12a4567890" fails.
        return house != null
            && house.Ammeterno != null
            && TextUtils.isDigitsOnly(house.Ammeterno)
            && house.Ammeterno.length() >= 10;
    }
}
