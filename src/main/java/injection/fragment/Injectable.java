/*
 * HiltFragment casts its generated component to this type and calls inject on first attach.
 */
package injection.fragment;

public interface Injectable {
    void inject();
}
