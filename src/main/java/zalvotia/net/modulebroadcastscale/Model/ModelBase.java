package zalvotia.net.modulebroadcastscale.Model;

/**
 * Base of the models: keeps the screen (BaseModel) that gets what the model loads.
 */
public class ModelBase {
    protected BaseModel baseModel;

    public ModelBase(BaseModel baseModel) {
        this.baseModel = baseModel;
    }
}
