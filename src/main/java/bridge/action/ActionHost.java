package bridge.action;

public interface ActionHost {
    void execute();

    void hideLoadingProgress();
}
