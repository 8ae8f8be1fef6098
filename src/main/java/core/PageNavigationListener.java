package core;

/**
 * Host of the SMS authentication pages: opens the notice (terms) page of the partner service.
 */
public interface PageNavigationListener {

    void openTermsUrl();
}
