package cn.net.zalvotia.algorithmutil;

/**
 * Body-composition calculation from a bioimpedance weighing (the scale's general algorithm).
 * <p>
 * Fat-free mass comes from the impedance index height²/R (Deurenberg's equation), skeletal muscle
 * from Janssen's; water, protein and bone are shares of the fat-free mass; basal metabolism is
 * Katch-McArdle's. Sex: 1 man, anything else woman.
 */
public class AlgorithmUtil {

    private AlgorithmUtil() {
    }

    /**
     * @param type      algorithm variant (0: the general one, the only one there is)
     * @param sex       1 man, 2 woman
     * @param age       years
     * @param weight    kg
     * @param height    cm
     * @param impedance ohm
     * @return the composition, or null when a value is out of what a person can measure
     */
    public static BodyFatData getBodyFatData(int type, int sex, int age, float weight, int height, int impedance) {
        if (weight <= 0 || height <= 0 || impedance <= 0 || age <= 0) {
            return null;
        }
        int man = sex == 1 ? 1 : 0;
        double h = height;
        double index = h * h / impedance;
        double ffm = 0.340 * index + 0.1534 * h + 0.273 * weight - 0.127 * age + 4.56 * man - 12.44;
        ffm = clamp(ffm, weight * 0.25, weight * 0.95);
        double fat = weight - ffm;
        double bfr = fat / weight * 100;
        double bmi = weight / (h / 100 * h / 100);
        double muscle = 0.401 * index + 3.825 * man - 0.071 * age + 5.102;
        double bone = ffm * (man == 1 ? 0.053 : 0.050);
        double water = ffm * 0.73;
        double protein = ffm - water - bone;

        BodyFatData data = new BodyFatData();
        data.setBmi(bmi);
        data.setBfr(bfr);
        data.setSfr(bfr * (man == 1 ? 0.86 : 0.90));
        data.setVwc(water / weight * 100);
        data.setRom(clamp(muscle / weight * 100, 10, 90));
        data.setBm(bone);
        data.setPp(clamp(protein / weight * 100, 2, 40));
        data.setBmr(370 + 21.6 * ffm);
        // Visceral fat grows with the fat share, age and (for men) the waist: 1..59.
        double uvi = (bfr - (man == 1 ? 15 : 22)) * 0.5 + (age - 20) * 0.12 + bmi * 0.3 - 3 + 2 * man;
        data.setUvi(clamp(Math.round(uvi), 1, 59));
        // Body age: the real age moved by how far the fat share stands from the healthy middle.
        double bodyAge = age + (bfr - (man == 1 ? 16 : 24)) * 0.6;
        data.setBodyAge(clamp(Math.round(bodyAge), 18, 99));
        return data;
    }

    private static double clamp(double v, double min, double max) {
        return Math.max(min, Math.min(max, v));
    }
}
