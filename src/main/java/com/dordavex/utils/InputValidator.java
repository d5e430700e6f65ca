/*
 * Validation rules for form fields: the static checks take raw text, while a card instance holds
 * the number, expiry and CVC and answers each check from them. The Luhn check also requires a
 * valid expiry, so an expired card fails even with a correct number.
 */
package com.dordavex.utils;

import android.util.Patterns;
import android.widget.EditText;

import java.util.Calendar;

/**
 * Checks of the form input. The static methods check the sign-up, booking and message fields;
 * an instance checks one payment card: number, expiry month and year, and CVC.
 */
public class InputValidator {

	private final String number;
	private final Integer expMonth;
	private final Integer expYear;
	private final String cvc;

	public InputValidator(String number, Integer expMonth, Integer expYear, String cvc) {
		this.number = number;
		this.expMonth = expMonth;
		this.expYear = expYear;
		this.cvc = cvc;
	}

	/** the card number has 12 to 19 digits and nothing else **/
	public boolean isNumberFormatValid() {
		// Spaces or dashes in the number make it fail, so callers must strip them first.
		return number != null && number.matches("\\d{12,19}");
	}

	/** well formed, passes the Luhn check digit and has not expired **/
	public boolean isCardNumberValid() {
		if (!isNumberFormatValid() || !isExpiryValid()) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < number.length(); i++) {
			// Digits are walked from the right, so i == 1 is the second-to-last digit.
			int digit = number.charAt(number.length() - 1 - i) - '0';
			if (i % 2 == 1) {
				digit *= 2;
				if (digit > 9) {
					// A doubled digit above 9 loses 9; e.g. 8 doubles to 16 and counts as 7.
					digit -= 9;
				}
			}
			sum += digit;
		}
		return sum % 10 == 0;
	}

	public boolean isCvcValid() {
		return cvc != null && cvc.matches("\\d{3,4}");
	}

	/** a month 1-12 of a year (two or four digits) that has not ended yet **/
	public boolean isExpiryValid() {
		if (expMonth == null || expYear == null || expMonth < 1 || expMonth > 12) {
			return false;
		}
		// A two-digit year is taken as 20xx; e.g. 7 becomes 2007.
		int year = expYear < 100 ? 2000 + expYear : expYear;
		Calendar now = Calendar.getInstance();
		int thisYear = now.get(Calendar.YEAR);
		// Calendar.MONTH counts from zero, hence the +1, and the current month still counts as
		// valid.
		return year > thisYear || (year == thisYear && expMonth >= now.get(Calendar.MONTH) + 1);
	}

	public static boolean isValidEmail(String email) {
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
	}

	/** 3 to 30 letters, digits, dots, dashes or underscores **/
	public static boolean isValidAlias(String alias) {
		// \p{L} admits letters of any script, not only ASCII.
		return alias != null && alias.matches("[\\p{L}0-9._-]{3,30}");
	}

	/** at least 6 characters **/
	public static boolean isValidPassword(String password) {
		return password != null && password.length() >= 6;
	}

	public static boolean passwordsMatch(String password, String confirmation) {
		// A null password never matches, even against a null confirmation.
		return password != null && password.equals(confirmation);
	}

	/** letters, with spaces, dots, apostrophes or dashes between them **/
	public static boolean isValidName(String name) {
		return name != null && name.trim().matches("\\p{L}[\\p{L} .'-]*");
	}

	/** 7 to 15 digits, optionally with a leading +, spaces, dashes, dots or parentheses **/
	public static boolean isValidPhone(String phone) {
		// E.g. "+1 (555) 123-4567" has 11 digits once everything else is removed, so it passes.
		return phone != null && phone.matches("\\+?[0-9 ().-]+")
				&& phone.replaceAll("\\D", "").length() >= 7 && phone.replaceAll("\\D", "").length() <= 15;
	}

	/** no text, or only blanks **/
	public static boolean isEmpty(EditText field) {
		return field.getText() == null || field.getText().toString().trim().length() == 0;
	}

	public static String formatCurrency(double amount) {
		return ViewUtils.formatCurrency(amount);
	}
}
