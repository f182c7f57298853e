package vellador;

/** One server endpoint: model.action at an interface version. */
public interface ServiceInterface {
    String getAction();

    String getModel();

    String getVersion();
}
