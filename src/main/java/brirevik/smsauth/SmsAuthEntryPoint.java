/*
 * The three ways the SMS-auth flow can be entered.
 */
package brirevik.smsauth;

public enum SmsAuthEntryPoint {
	FromAccountRegister,
	LoginToSmsRegister,
	LoginToDirect
}
