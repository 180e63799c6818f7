package zalvotia.net.toothbrush.Bean;

import java.util.List;

/**
 * The modes a brush supports (its 0x36 reply): one-level mode ids, then the two-level (custom) ones.
 */
public class ModeBean {
    private List<Integer> oneMode;
    private List<Integer> twoMode;

    public List<Integer> getOneMode() {
        return oneMode;
    }

    public void setOneMode(List<Integer> oneMode) {
        this.oneMode = oneMode;
    }

    public List<Integer> getTwoMode() {
        return twoMode;
    }

    public void setTwoMode(List<Integer> twoMode) {
        this.twoMode = twoMode;
    }
}
