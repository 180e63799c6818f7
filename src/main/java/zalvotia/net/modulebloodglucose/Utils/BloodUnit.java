/*
 * Converts glucose readings between two unit codes, where 1 is mmol/L and 2 is mg/dL, and gives
 * the label for a code. Any other code leaves the value unchanged or falls back to the mmol/L
 * label.
 */
package zalvotia.net.modulebloodglucose.Utils;

public class BloodUnit {

//    1 MMOL_L
//    2 MG_DL

    public static float unitConvert(int  oldUnit,int newUnit,float oldValue){

        switch (oldUnit){
            case 1://原始单位是mmol/L

                switch (newUnit){
                    case 1://转为mmol/L

                        return  oldValue;

                    case 2://转为mg/dL

                        // Multiplying by 18 is not rounded, so 5.5 mmol/L gives 99.0 mg/dL.
                        return oldValue * 18f;
                    default:

                        // An unknown target code from mmol/L returns the value as it is.
                        return  oldValue;

                }



            case 2://原始单位是mg/dL

                switch (newUnit){

                    case 1://转为mmol/L

                        // The result is rounded to one decimal place, so 100 mg/dL gives 100 / 18
                        // * 10 = 55.55, which rounds to 56 and becomes 5.6.
                        return Math.round(oldValue / 18f * 10) / 10f;


                    case 2://转为mg/dL

                        return oldValue;
                    default:

                        // An unknown target code from mg/dL is treated as mmol/L.
                        return Math.round(oldValue / 18f * 10) / 10f;

                }









            default:
                // An unknown source code returns the value unconverted, whatever the target.
                return oldValue;

        }


    }


    public static String unitToString(int bloodUnit){

        switch (bloodUnit){
            case 1:

                return "mmol/L";

            case 2:

                return "mg/dL";

            default:

                return "mmol/L";

        }
    }

}
