/*
 * Declares the single callback used to run an activity's injection.
 */
package obvilia;

// 紐付け用のインターフェイス
public interface ActivityInjector {

    void inject();
}
