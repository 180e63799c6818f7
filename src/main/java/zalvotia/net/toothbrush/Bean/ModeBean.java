/*
 * Holds two lists of mode ids with plain getters and setters; both are null until set and are
 * stored by reference, not copied.
 */
package zalvotia.net.toothbrush.Bean;

import java.util.List;

/**
 * 牙刷支持的模式: 一档模式和二档模式的模式 id (牙刷上报, SPToothbrush 保存)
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
