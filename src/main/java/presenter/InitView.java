package presenter;

/**
 * The point-card init screen as its presenter drives it.
 */
public interface InitView {

    void startUserGuide();

    void startLogin();

    void startSignup();

    void startTermsAndConditions();

    void showProgress();

    void finishInit(int resultCode);
}
