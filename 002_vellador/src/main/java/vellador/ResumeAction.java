package vellador;

/**
 * The action that goes on to the game, once the data is in place: called as resume, onFinish
 * (nothing was downloaded) and onConfirm (the closing message's button).
 */
public interface ResumeAction {
    void resume();

    default void onFinish() {
        resume();
    }

    default void onConfirm() {
        resume();
    }
}
