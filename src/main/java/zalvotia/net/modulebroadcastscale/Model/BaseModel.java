package zalvotia.net.modulebroadcastscale.Model;

/**
 * The screen side of a model: a model hands it what it loaded, tagged with the model's type
 * constant (showData), and tells it when a download from the server has been stored
 * (downDataSuccess). Models may call both from a worker thread.
 */
public interface BaseModel {

    void showData(int type, Object object);

    void downDataSuccess();
}
