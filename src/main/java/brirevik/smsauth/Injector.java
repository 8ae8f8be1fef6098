/*
 * Contract that InjectListener casts the generated component to before calling its one injection
 * method.
 */
package brirevik.smsauth;

public interface Injector
{
	void injectSmsAuthActivity();
}
