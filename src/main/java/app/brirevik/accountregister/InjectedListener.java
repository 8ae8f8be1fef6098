/*
 * Single callback that InjectionHook calls once per activity, on the object InjectableActivity.generatedComponent()
 * returns.
 */
package app.brirevik.accountregister;

/*
   Implemented by the generated component; called once the activity's context is available
 */
public interface InjectedListener {
  void onInjected();
}
