package zalvotia.net.toothbrush;

/**
 * Callback from a fragment to its host; type selects the action and arg carries its data.
 */
public interface FragmentToActivity {
    void toActivity(int type, Object arg);

}
