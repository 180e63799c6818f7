/*
 * Builds the rows of a body-composition results screen from one HeightBodyFatRecord and the
 * current User. getDataList fills seven three-slot MainBean rows (left, centre, right), each slot
 * holding a numeric value, a list of range bands, a colour and a styled SpannableString, then
 * appends one closing tip row. getList builds the range bands for one metric by calling
 * ScheduleViewBeanUtil with a lazily loaded label array. getList reads the user, weightUnit and
 * weightKg fields, and only getDataList sets them, so getDataList has to run first on each
 * instance.
 */
package com.solretro.moduleweightheightscale.Util;

import android.content.Context;
import android.graphics.Typeface;

import com.solretro.moduleweightheightscale.Bean.MainBean;
import com.solretro.moduleweightheightscale.R;
import com.normevik.greendaolib.bean.HeightBodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.modulebase.bodyfatView.ScheduleViewBean;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.ScheduleViewBeanUtil;
import android.text.SpannableString;

import com.normevik.modulebase.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance keeps the state from its latest getDataList call, so getList results depend on the
 * record processed most recently.
 */
public class HealthStatusUtils {
    /**
     * Metric keys accepted by getList. Each one except HEIGHT has a branch there, so
     * getList(HEIGHT) falls through and returns null.
     */
    public static final int WEIGHT = 1;
    public static final int HEIGHT = 2;
    public static final int BMI = 3;
    public static final int BFR = 4;
    public static final int ROM = 5;
    public static final int BODYWATER = 6;
    public static final int BM = 7;
    public static final int BMR = 8;
    public static final int PP = 9;
    public static final int BODYAGE = 10;
    public static final int VISCERALFATINDEX = 11;
    public static final int SUBCUTANEOUSFAT = 12;
    public static final int FATMASS = 13;
    public static final int MUSCLEMASS = 14;
    public static final int PROTEINMASS = 15;
    /**
     * Placeholder text shown in any slot whose record value is null or counts as zero.
     */
    public String noData = "--";
    /**
     * Copy of the user's stored height, read at the start of getDataList before the record's
     * measured height can overwrite it on the user.
     */
    private String myHeight;
    private String myHeightUnit;
    /**
     * The record's weight after AllUnitUtils.getWeightToKg. Several getList branches (BM, BMR,
     * FATMASS, MUSCLEMASS, PROTEINMASS) pass it on, so it must be set before they run.
     */
    private float weightKg;
    private Context mContext;
    /**
     * Set by getDataList and passed to most ScheduleViewBeanUtil range builders. It is null until
     * getDataList has run once.
     */
    private User user;
    /**
     * Weight unit code of the current record. It is used for the displayed unit suffix, for every
     * conversion through getWeightToKg, and in the WEIGHT, BM, FATMASS, MUSCLEMASS and PROTEINMASS
     * range builders.
     */
    private int weightUnit;
    /**
     * Loaded once in the constructor and reused for every SpannableString this class builds, so
     * the asset is not re-read for each slot.
     */
    private Typeface typeface;

    public HealthStatusUtils(Context context) {
        this.mContext = context;
        typeface = Typeface.createFromAsset(context.getAssets(), "Oswald-Light-TTF.sfd.ttf");
    }

    /**
     * Label arrays for the range bands. Each is read from resources on first use and then cached
     * for the life of the instance. Some are shared by more than one metric: weight_status serves
     * WEIGHT and BMI, water_status serves BODYWATER and BM, and rom_status serves ROM, PP,
     * MUSCLEMASS and PROTEINMASS.
     */
    private String[] weight_status;
    private String[] weight_status_1;
    private String[] bfr_status;
    private String[] hbfs_bfr_status_1;
    private String[] rom_status;
    private String[] water_status;
    private String[] bodyage_status;
    private String[] visceralfat_status;
    private String[] Subcutaneousfat_status;

    /**
     * Returns the range bands for one metric key. A fresh empty list is handed to the matching
     * ScheduleViewBeanUtil builder, and its result is returned. The result depends on the user,
     * weightUnit and weightKg fields as they stand at the time of the call. An unknown key returns
     * null.
     */
    public List<ScheduleViewBean> getList(int type) throws Exception {

        ArrayList<ScheduleViewBean> list = new ArrayList<>();

        if (type == WEIGHT) {
            // Each branch checks its cached array for null so the resource lookup happens only on
            // the first request for that array.
            if (weight_status == null) {
                weight_status = mContext.getResources().getStringArray(R.array.hbfs_weight_status);
            }
            // Weight bands depend on the user and the record's weightUnit, so they follow
            // whichever unit the current record was measured in.
            return ScheduleViewBeanUtil.getInstance().getweight(mContext, list, null, user, weightUnit, weight_status);
        } else if (type == BMI) {
            if (weight_status == null) {
                weight_status = mContext.getResources().getStringArray(R.array.hbfs_weight_status);
            }
            // BMI bands are built from the labels alone, with no user passed in.
            return ScheduleViewBeanUtil.getInstance().getBmi(mContext, list, null, weight_status);
        } else if (type == BFR) {
            // Body-fat rate uses hbfs_bfr_status_1. This is a separate array from bfr_status,
            // which the BMR branch uses.
            if (hbfs_bfr_status_1 == null) {
                hbfs_bfr_status_1 = mContext.getResources().getStringArray(R.array.hbfs_bfr_status_1);
            }
            return ScheduleViewBeanUtil.getInstance().getBfrHeightBodyFatList(mContext, list, null, user, hbfs_bfr_status_1);
        } else if (type == ROM) {
            if (rom_status == null) {
                rom_status = mContext.getResources().getStringArray(R.array.hbfs_rom_status);
            }
            return ScheduleViewBeanUtil.getInstance().getMR(mContext, list, null, user, rom_status);
        } else if (type == BODYWATER) {
            if (water_status == null) {
                water_status = mContext.getResources().getStringArray(R.array.hbfs_water_status);
            }
            return ScheduleViewBeanUtil.getInstance().getWater(mContext, list, null, user, water_status);
        } else if (type == BM) {
            // Bone mass reuses the water labels. It also receives weightKg and weightUnit, unlike
            // the body-water branch.
            if (water_status == null) {
                water_status = mContext.getResources().getStringArray(R.array.hbfs_water_status);
            }
            return ScheduleViewBeanUtil.getInstance().getBm(mContext, list, null, user, weightKg, weightUnit, water_status);
        } else if (type == BMR) {
            // BMR uses the plain hbfs_bfr_status labels together with weightKg.
            if (bfr_status == null) {
                bfr_status = mContext.getResources().getStringArray(R.array.hbfs_bfr_status);
            }
            return ScheduleViewBeanUtil.getInstance().getBmr(mContext, list, null, user, weightKg, bfr_status);
        } else if (type == PP) {
            // Protein rate shares rom_status with the muscle-rate branch. Whichever branch runs
            // first loads it.
            if (rom_status == null) {
                rom_status = mContext.getResources().getStringArray(R.array.hbfs_rom_status);
            }
            return ScheduleViewBeanUtil.getInstance().getproteinrate(mContext, list, null, user, rom_status);
        } else if (type == BODYAGE) {
            if (bodyage_status == null) {
                bodyage_status = mContext.getResources().getStringArray(R.array.hbfs_bodyage_status);
            }
            return ScheduleViewBeanUtil.getInstance().getBodyAge(mContext, list, null, user, bodyage_status);
        } else if (type == VISCERALFATINDEX) {
            if (visceralfat_status == null) {
                visceralfat_status = mContext.getResources().getStringArray(R.array.hbfs_visceralfat_status);
            }
            // Visceral fat bands are built without the user, like the BMI branch.
            return ScheduleViewBeanUtil.getInstance().getVisceralfatindex(mContext, list, null, visceralfat_status);
        } else if (type == SUBCUTANEOUSFAT) {
            if (Subcutaneousfat_status == null) {
                Subcutaneousfat_status = mContext.getResources().getStringArray(R.array.hbfs_Subcutaneousfat_status);
            }
            return ScheduleViewBeanUtil.getInstance().getSubcutaneousfat(mContext, list, null, user, Subcutaneousfat_status);
        } else if (type == FATMASS) {
            if (weight_status_1 == null) {
                weight_status_1 = mContext.getResources().getStringArray(R.array.hbfs_weight_status_1);
            }
            // Builders from here on take no null third argument and receive both weightKg and
            // weightUnit.
            return ScheduleViewBeanUtil.getInstance().getfatmass(mContext, list, user, weightKg, weightUnit, weight_status_1);
        } else if (type == MUSCLEMASS) {
            if (rom_status == null) {
                rom_status = mContext.getResources().getStringArray(R.array.hbfs_rom_status);
            }
            return ScheduleViewBeanUtil.getInstance().getmusclemass(mContext, list, user, weightKg, weightUnit, rom_status);
        } else if (type == PROTEINMASS) {
            if (rom_status == null) {
                rom_status = mContext.getResources().getStringArray(R.array.hbfs_rom_status);
            }
            return ScheduleViewBeanUtil.getInstance().getproteinmass(mContext, list, user, weightKg, weightUnit, rom_status);
        }
        // Reached for HEIGHT and any number outside the handled keys.
        return null;
    }

    /**
     * Turns one record into the screen's row list. It first resolves which height the user
     * carries, then fixes the weight unit and converted weight that getList needs. After that it
     * builds seven metric rows in a fixed order and a final tip row. It throws whatever getList,
     * the unit conversion or float parsing throws, for example a NumberFormatException from a
     * non-numeric weight string.
     */
    public List<MainBean> getDataList(HeightBodyFatRecord heightBodyFatRecord, User user) throws
            Exception {
        // These assignments must come before any getList call, because the range builders read the
        // user field.
        this.user = user;
        this.myHeight = user.getHeight();
        this.myHeightUnit = user.getHeightUnit();
        {
            // A measured height counts only if it is non-null, non-empty and not the string "0".
            // Anything else leaves the "--" marker in place.
            String userheight = "--";
            if (heightBodyFatRecord.getHeight() != null && !heightBodyFatRecord.getHeight().isEmpty() && !heightBodyFatRecord.getHeight().equals("0")) {
                userheight = heightBodyFatRecord.getHeight();
            }
            // With no measured height, the user keeps the height and unit snapshotted above,
            // provided that stored height is itself non-empty and not "0".
            if (userheight.equals("--")) {
                //如果测量出来的身高为没有数据，则从用户信息中取身高和单位
                if (myHeight != null && !myHeight.isEmpty() && !myHeight.equals("0")) {
                    user.setHeightUnit(myHeightUnit);
                    user.setHeight(myHeight);
                }
            } else {
                // The measured height and unit are written onto the passed-in User object. The
                // caller's user therefore changes too, and later range builders see the measured
                // height.
                user.setHeight(heightBodyFatRecord.getHeight());
                user.setHeightUnit("" + heightBodyFatRecord.getHeightUnit());
            }
        }

        List<MainBean> mainBeanList = new ArrayList<>();
        MainBean bean;
        // weightUnit is assigned before the null-weight return, so the field is updated even when
        // no rows are produced.
        weightUnit = heightBodyFatRecord.getWeightUnit();
        String weight = heightBodyFatRecord.getWeight();
        String weightUnitString = UnitUtil.weightUnitToString(weightUnit);
        int point = heightBodyFatRecord.getWeightPoint();
        // Without a weight the method returns an empty list, which does not even contain the
        // closing tip row.
        if (weight == null) {
            return mainBeanList;
        }
        // Float.valueOf throws NumberFormatException if the converted string is not numeric, and
        // this ends the whole call.
        weightKg = Float.valueOf(AllUnitUtils.getWeightToKg(weightUnit, heightBodyFatRecord.getWeight(), point));
        // Row i fixes which three metrics appear: 0 weight/height/BMI, 1 body fat/muscle
        // rate/water, 2 bone mass/BMR/protein rate, 3 body age/visceral fat/subcutaneous fat, 4
        // standard weight/weight control/fat mass, 5 lean weight/muscle mass/protein mass, 6
        // obesity level/body type/heart rate.
        for (int i = 0; i < 7; i++) {
            bean = new MainBean();
            // Type 0 marks a three-slot metric row. The trailing row built after the loop uses
            // type 1.
            bean.setType(0);
            switch (i) {
                case 0:
                    bean.setValueKgL(weightKg);
                    // The converted weight, not the displayed string, is what getColor compares
                    // against the bands.
                    bean.setListL(getList(WEIGHT));
                    int color = ScheduleViewBeanUtil.getInstance().getColor(mContext, bean.getValueKgL(), bean.getListL());
                    // Shared formatting pattern: the value in the Oswald typeface with the range
                    // colour at size 22, then the unit suffix in grey, then the title string. The
                    // displayed weight is the record's raw string in its own unit.
                    SpannableString weightStr = TextUtils.setTextbignadsmallandLine(mContext, typeface, weight,
                            color, 22, " " + weightUnitString, mContext.getResources().getColor(R.color.grayTextColor), mContext.getResources().getString(R.string.hbfs_weight));
                    bean.setShowValueL(weightStr);
                    bean.setTipL(mContext.getResources().getString(R.string.hbfs_about_weight));

                    // The measured height string is shown even when the user fallback above
                    // supplied a different height.
                    String userheight = noData;
                    if (heightBodyFatRecord.getHeight() != null && !heightBodyFatRecord.getHeight().equals(0)) {
                        userheight = heightBodyFatRecord.getHeight();
                    }
                    // Height has no range bands, so it is always drawn in the fixed black text
                    // colour.
                    int color2 = mContext.getResources().getColor(com.normevik.modulebase.R.color.blackTextColor);
                    SpannableString heightStr = TextUtils.setTextbignadsmallandLine(mContext, typeface, userheight
                            , color2, 22, " " + heightBodyFatRecord.getHeightUnit() != null ? UnitUtil.heightUnittoString("" + heightBodyFatRecord.getHeightUnit()) : "", color2, mContext.getResources().getString(R.string.hbfs_height));
                    bean.setShowValueC(heightStr);
                    bean.setTipC(mContext.getResources().getString(R.string.hbfs_about_height));

                    // A null or 0f BMI leaves the right slot's value and bands unset, and the slot
                    // then shows "--".
                    if (heightBodyFatRecord.getBmi() != null && heightBodyFatRecord.getBmi() != 0f) {
                        bean.setValueKgR(heightBodyFatRecord.getBmi());
                        bean.setListR(getList(BMI));
                    }
                    // getColor runs whether or not the slot was filled, using whatever value and
                    // list the bean currently holds for that slot.
                    color = ScheduleViewBeanUtil.getInstance().getColor(mContext, bean.getValueKgR(), bean.getListR());
                    SpannableString bmiStr = TextUtils.setTextbignadsmallandLine(mContext, typeface, heightBodyFatRecord.getBmi() != null && heightBodyFatRecord.getBmi() != 0f ? heightBodyFatRecord.getBmi() + "" : noData,
                            color, 22, "", color, mContext.getResources().getString(R.string.hbfs_bmi_title));
                    bean.setShowValueR(bmiStr);
                    bean.setTipR(mContext.getResources().getString(R.string.hbfs_about_bmi));
                    break;
                case 1:
                    // Each float metric below follows the same rule: only a non-null, non-zero
                    // value fills the slot and fetches bands. Otherwise the text falls back to
                    // noData.
                    if (heightBodyFatRecord.getBfr() != null && heightBodyFatRecord.getBfr() != 0f) {
                        bean.setValueKgL(heightBodyFatRecord.getBfr());
                        bean.setListL(getList(BFR));
                    }
                    color = ScheduleViewBeanUtil.getInstance().getColor(mContext, bean.getValueKgL(), bean.getListL());
                    SpannableString bfrStr = TextUtils.setTextbignadsmallandLine(mContext, typeface, heightBodyFatRecord.getBfr() != null && heightBodyFatRecord.getBfr() != 0f ? heightBodyFatRecord.getBfr() + "" : noData,
                            color, 22, " %", mContext.getResources().getColor(R.color.grayTextColor), mContext.getResources().getString(R.string.hbfs_bfr_title));
                    bean.setShowValueL(bfrStr);
                    bean.setTipL(mContext.getResources().getString(R.string.hbfs_about_body_fat_rate));

                    if (heightBodyFatRecord.getRom() != null && heightBodyFatRecord.getRom() != 0f) {
                        bean.setValueKgC(heightBodyFatRecord.getRom());
                        bean.setListC(getList(ROM));
                    }
                    // color2 and color3 were declared in row 0's case and are reused here, since
                    // all switch cases share one scope.
                    color2 = ScheduleViewBeanUtil.getInstance().getColor(mContext, bean.getValueKgC(), bean.getListC());
                    SpannableString RomStr = TextUtils.setTextbignadsmallandLine(mContext, typeface, heightBodyFatRecord.getRom() != null && heightBodyFatRecord.getRom() != 0f ? heightBodyFatRecord.getRom() + "" : noData,
                            color2, 22, " %", mContext.getResources().getColor(R.color.grayTextColor), mContext.getResources().getString(R.string.hbfs_muscale_rate_title));
                    bean.setShowValueC(RomStr);
                    bean.setTipC(mContext.getResources().getString(R.string.hbfs_about_muscle_rate));

                    if (heightBodyFatRecord.getVwc() != null && heightBodyFatRecord.getVwc() != 0f) {
                        bean.setValueKgR(heightBodyFatRecord.getVwc());
                        bean.setListR(getList(BODYWATER));
                    }
                    int color3 = ScheduleViewBeanUtil.getInstance().getColor(mContext, bean.getValueKgR(), bean.getListR());
                    SpannableString VwcStr = TextUtils.setTextbignadsmallandLine(mContext, typeface, heightBodyFatRecord.getVwc() != null && heightBodyFatRecord.getVwc() != 0f ? heightBodyFatRecord.getVwc() + "" : noData,
                            color3, 22, " %", mContext.getResources().getColor(R.color.grayTextColor), mContext.getResources().getString(R.string.hbfs_body_water_title));
                    bean.setShowValueR(VwcStr);
                    bean.setTipR(mContext.getResources().getString(R.string.hbfs_about_body_water));
                    break;
                case 2:
                    // Bone mass is a string, so zero is recognised only as the exact text "0" or
                    // "0.0". For example, "2.6" passes, while "0.0" shows "--".
                    if (heightBodyFatRecord.getBm() != null && !heightBodyFatRecord.getBm().equals("0.0") && !heightBodyFatRecord.getBm().equals("0")) {
                        // Bone mass is converted with the record's unit and decimal count before
                        // comparison, matching how weightKg is derived.
                        bean.setValueKgL(Float.parseFloat(AllUnitUtils.getWeightToKg(weightUnit,  heightBodyFatRecord.getBm(), point)));
                        bean.setListL(getList(BM));
                    }
                    color = ScheduleViewBeanUtil.getInstance().getColor(mContext, bean.getValueKgL(), bean.getListL());
                    // The displayed bone mass stays in the record's own unit, followed by the same
                    // unit suffix as the weight.
                    SpannableString bmStr = TextUtils.setTextbignadsmallandLine(mContext, typeface, heightBodyFatRecord.getBm() != null && !heightBodyFatRecord.getBm().equals("0") && !heightBodyFatRecord.getBm().equals("0.0") ? heightBodyFatRecord.getBm() + "" : noData,
                            color, 22, " " + weightUnitString, mContext.getResources().getColor(R.color.grayTextColor), mContext.getResources().getString(R.string.hbfs_bone_mass_title));
                    bean.setShowValueL(bmStr);
                    bean.setTipL(mContext.getResources().getString(R.string.hbfs_about_bone_mass));

                    if (heightBodyFatRecord.getBmr() != null && heightBodyFatRecord.getBmr() != 0f) {
                        bean.setValueKgC(heightBodyFatRecord.getBmr());
                        bean.setListC(getList(BMR));
                    }
                    color2 = ScheduleViewBeanUtil.getInstance().getColor(mContext, bean.getValueKgC(), bean.getListC());
                    // BMR is shown truncated to an int, so 1523.8 appears as "1523 Kcal". The full
                    // float is still what goes to the range colour.
                    SpannableString BmrStr = TextUtils.setTextbignadsmallandLine(mContext, typeface, heightBodyFatRecord.getBmr() != null && heightBodyFatRecord.getBmr() != 0f ? (heightBodyFatRecord.getBmr().intValue()) + "" : noData,
                            color2, 22, " Kcal", mContext.getResources().getColor(R.color.grayTextColor), mContext.getResources().getString(R.string.hbfs_bmr_title));
                    bean.setShowValueC(BmrStr);
                    bean.setTipC(mContext.getResources().getString(R.string.hbfs_about_bmr));

                    if (heightBodyFatRecord.getPp() != null && heightBodyFatRecord.getPp() != 0f) {
                        bean.setValueKgR(heightBodyFatRecord.getPp());
                        bean.setListR(getList(PP));
                    }
                    color3 = ScheduleViewBeanUtil.getInstance().getColor(mContext, bean.getValueKgR(), bean.getListR());
                    SpannableString PpStr = TextUtils.setTextbignadsmallandLine(mContext, typeface, heightBodyFatRecord.getPp() != null && heightBodyFatRecord.getPp() != 0f ? heightBodyFatRecord.getPp() + "" : noData,
                            color3, 22, " %", mContext.getResources().getColor(R.color.grayTextColor), mContext.getResources().getString(R.string.hbfs_proteinrate_title));
                    bean.setShowValueR(PpStr);
                    bean.setTipR(mContext.getResources().getString(R.string.hbfs_about_protein_rate));
                    break;
                case 3:
                    // Body-age bands are kept in a local variable and never stored on the bean.
                    // Only the colour uses them, and listL stays unset for this slot.
                    List<ScheduleViewBean> scheduleViewBeanList = null;
                    if (heightBodyFatRecord.getBodyAge() != null && heightBodyFatRecord.getBodyAge() != 0) {
                        bean.setValueKgL(heightBodyFatRecord.getBodyAge());
                        scheduleViewBeanList = getList(BODYAGE);
                    }
                    color = ScheduleViewBeanUtil.getInstance().getColor(mContext, bean.getValueKgL(), scheduleViewBeanList);
                    SpannableString bodyageStr = TextUtils.setTextbignadsmallandLine(mContext, typeface, heightBodyFatRecord.getBodyAge() != null && heightBodyFatRecord.getBodyAge() != 0 ? heightBodyFatRecord.getBodyAge() + "" : noData,
                            color, 22, "", color, mContext.getResources().getString(R.string.hbfs_bodyage_title));
                    bean.setShowValueL(bodyageStr);
                    bean.setTipL(mContext.getResources().getString(R.string.hbfs_about_metabolic_age));

                    // Visceral fat index is an integer field, so it is compared with int 0 rather
                    // than 0f.
                    if (heightBodyFatRecord.getUvi() != null && heightBodyFatRecord.getUvi() != 0) {
                        bean.setValueKgC(heightBodyFatRecord.getUvi());
                        bean.setListC(getList(VISCERALFATINDEX));
                    }
                    color2 = ScheduleViewBeanUtil.getInstance().getColor(mContext, bean.getValueKgC(), bean.getListC());
                    SpannableString VisceralFatIndexStr = TextUtils.setTextbignadsmallandLine(mContext, typeface, heightBodyFatRecord.getUvi() != null && heightBodyFatRecord.getUvi() != 0 ? heightBodyFatRecord.getUvi() + "" : noData,
                            color2, 22, "", color2, mContext.getResources().getString(R.string.hbfs_visceral_fat_index_title));
                    bean.setShowValueC(VisceralFatIndexStr);
                    bean.setTipC(mContext.getResources().getString(R.string.hbfs_about_visceral_index));

                    if (heightBodyFatRecord.getSfr() != null && heightBodyFatRecord.getSfr() != 0f) {
                        bean.setValueKgR(heightBodyFatRecord.getSfr());
                        bean.setListR(getList(SUBCUTANEOUSFAT));
                    }
                    color3 = ScheduleViewBeanUtil.getInstance().getColor(mContext, bean.getValueKgR(), bean.getListR());
                    SpannableString SfrStr = TextUtils.setTextbignadsmallandLine(mContext, typeface, heightBodyFatRecord.getSfr() != null && heightBodyFatRecord.getSfr() != 0f ? heightBodyFatRecord.getSfr() + "" : noData,
                            color3, 22, " %", mContext.getResources().getColor(R.color.grayTextColor), mContext.getResources().getString(R.string.hbfs_subcutaneous_fat_title));
                    bean.setShowValueR(SfrStr);
                    bean.setTipR(mContext.getResources().getString(R.string.hbfs_about_subcutaneous_fat));
                    break;
                case 4:
                    // This if has no braces, so it guards only the conversion line. The black
                    // colour and display below always run.
                    if (heightBodyFatRecord.getStandardWeight() != null && !heightBodyFatRecord.getStandardWeight().equals("0"))
                        bean.setValueKgL(Float.parseFloat(AllUnitUtils.getWeightToKg(weightUnit,  heightBodyFatRecord.getStandardWeight(), point)));
                    // Standard weight and weight control get no range bands and always use black
                    // text.
                    color = mContext.getResources().getColor(R.color.blackTextColor);
                    SpannableString standweightStr = TextUtils.setTextbignadsmallandLine(mContext, typeface, heightBodyFatRecord.getStandardWeight() != null && !heightBodyFatRecord.getStandardWeight().equals("0") ? heightBodyFatRecord.getStandardWeight() : noData,
                            color, 22, " " + weightUnitString, mContext.getResources().getColor(R.color.grayTextColor), mContext.getResources().getString(R.string.hbfs_standard_weight_title));
                    bean.setShowValueL(standweightStr);
                    bean.setTipL(mContext.getResources().getString(R.string.hbfs_about_standard_weight));

                    // Weight control is converted for the centre value only. No bands are fetched,
                    // so only the stored value changes.
                    if (heightBodyFatRecord.getWeightControl() != null && !heightBodyFatRecord.getWeightControl().equals("0")) {
                        bean.setValueKgC(Float.parseFloat(AllUnitUtils.getWeightToKg(weightUnit,  heightBodyFatRecord.getWeightControl(), point)));
                    }
                    color2 = mContext.getResources().getColor(R.color.blackTextColor);
                    SpannableString weightcontrolStr = TextUtils.setTextbignadsmallandLine(mContext, typeface, heightBodyFatRecord.getWeightControl() != null && !heightBodyFatRecord.getWeightControl().equals("0") ? heightBodyFatRecord.getWeightControl() : noData,
                            color2, 22, " " + weightUnitString, mContext.getResources().getColor(R.color.grayTextColor), mContext.getResources().getString(R.string.hbfs_weight_control_title));
                    bean.setShowValueC(weightcontrolStr);
                    bean.setTipC(mContext.getResources().getString(R.string.hbfs_about_weight_control));

                    // Fat mass is the only mass in this row with bands. It uses weight_status_1
                    // through the FATMASS branch.
                    if (heightBodyFatRecord.getFatMass() != null && !heightBodyFatRecord.getFatMass().equals("0")) {
                        bean.setValueKgR(Float.valueOf((Float.parseFloat(AllUnitUtils.getWeightToKg(weightUnit,  heightBodyFatRecord.getFatMass(), point)))));
                        bean.setListR(getList(FATMASS));
                    }
                    color3 = ScheduleViewBeanUtil.getInstance().getColor(mContext, bean.getValueKgR(), bean.getListR());
                    SpannableString fatmassStr = TextUtils.setTextbignadsmallandLine(mContext, typeface, heightBodyFatRecord.getFatMass() != null && !heightBodyFatRecord.getFatMass().equals("0") ? heightBodyFatRecord.getFatMass() : noData,
                            color3, 22, " " + weightUnitString, mContext.getResources().getColor(R.color.grayTextColor), mContext.getResources().getString(R.string.hbfs_fatmass_title));
                    bean.setShowValueR(fatmassStr);
                    bean.setTipR(mContext.getResources().getString(R.string.hbfs_about_fat_mass));
                    break;
                case 5:
                    // Lean weight is stored converted but, like standard weight, has no bands and
                    // a fixed black colour.
                    if (heightBodyFatRecord.getWeightWithoutFat() != null && !heightBodyFatRecord.getWeightWithoutFat().equals("0")) {
                        bean.setValueKgL(Float.parseFloat(AllUnitUtils.getWeightToKg(weightUnit,  heightBodyFatRecord.getWeightWithoutFat(), point)));
                    }
                    color = mContext.getResources().getColor(R.color.blackTextColor);
                    SpannableString weightwithoutfatStr = TextUtils.setTextbignadsmallandLine(mContext, typeface, heightBodyFatRecord.getWeightWithoutFat() != null && !heightBodyFatRecord.getWeightWithoutFat().equals("0") ? heightBodyFatRecord.getWeightWithoutFat() : noData,
                            color, 22, " " + weightUnitString, mContext.getResources().getColor(R.color.grayTextColor), mContext.getResources().getString(R.string.hbfs_weight_without_title));
                    bean.setShowValueL(weightwithoutfatStr);
                    bean.setTipL(mContext.getResources().getString(R.string.hbfs_about_weight_without_fat));

                    // Muscle and protein mass both reach getList through rom_status. Their
                    // displayed text stays in the record's unit.
                    if (heightBodyFatRecord.getMusleMass() != null && !heightBodyFatRecord.getMusleMass().equals("0")) {
                        bean.setValueKgC(Float.parseFloat(AllUnitUtils.getWeightToKg(weightUnit,  heightBodyFatRecord.getMusleMass(), point)));
                        bean.setListC(getList(MUSCLEMASS));
                    }
                    color2 = ScheduleViewBeanUtil.getInstance().getColor(mContext, bean.getValueKgC(), bean.getListC());
                    SpannableString musclemassStr = TextUtils.setTextbignadsmallandLine(mContext, typeface, heightBodyFatRecord.getMusleMass() != null && !heightBodyFatRecord.getMusleMass().equals("0") ? heightBodyFatRecord.getMusleMass() + "" : noData,
                            color2, 22, " " + weightUnitString, mContext.getResources().getColor(R.color.grayTextColor), mContext.getResources().getString(R.string.hbfs_muscle_mass_title));
                    bean.setShowValueC(musclemassStr);
                    bean.setTipC(mContext.getResources().getString(R.string.hbfs_about_muscle_mass));

                    if (heightBodyFatRecord.getProteinMass() != null && !heightBodyFatRecord.getProteinMass().equals("0")) {
                        bean.setValueKgR(Float.parseFloat(AllUnitUtils.getWeightToKg(weightUnit,  heightBodyFatRecord.getProteinMass(), point)));
                        bean.setListR(getList(PROTEINMASS));
                    }
                    color3 = ScheduleViewBeanUtil.getInstance().getColor(mContext, bean.getValueKgR(), bean.getListR());
                    SpannableString proteinmassStr = TextUtils.setTextbignadsmallandLine(mContext, typeface, heightBodyFatRecord.getProteinMass() != null && !heightBodyFatRecord.getProteinMass().equals("0") ? heightBodyFatRecord.getProteinMass() : noData,
                            color3, 22, " " + weightUnitString, mContext.getResources().getColor(R.color.grayTextColor), mContext.getResources().getString(R.string.hbfs_proteinmass_title));
                    bean.setShowValueR(proteinmassStr);
                    bean.setTipR(mContext.getResources().getString(R.string.hbfs_about_protein_mass));
                    break;
                case 6:
                    // Obesity level treats any non-null value, including 0, as present. This
                    // differs from the other metrics.
                    if (heightBodyFatRecord.getFatLevel() != null) {
                        bean.setValueKgL(heightBodyFatRecord.getFatLevel());
                    }
                    // The colour helper receives the raw field even when it is null, so it runs
                    // for missing values too.
                    int color0 = ScheduleViewBeanUtil.getInstance().ObesityLevelsStatusColorHeight(mContext, heightBodyFatRecord.getFatLevel());
                    SpannableString FatLevelStr = TextUtils.setTextbignadsmallandLine(mContext, typeface, heightBodyFatRecord.getFatLevel() == null ? noData :
                                    HealthyUtil.ObesityLevelsStatusStringHeight(mContext, heightBodyFatRecord.getFatLevel()) + ""
                            , color0, 22, "", color0, mContext.getResources().getString(R.string.hbfs_obesity_level_title));
                    bean.setShowValueL(FatLevelStr);
                    bean.setTipL(mContext.getResources().getString(R.string.hbfs_about_obesity_level));

                    // Body type also accepts 0 as a real value. Its text is drawn at size 16
                    // rather than 22, presumably because HealthyUtil.BodyTypeString returns a word
                    // rather than a number.
                    if (heightBodyFatRecord.getBodyType() != null) {
                        bean.setValueKgC(heightBodyFatRecord.getBodyType());
                    }
                color = ScheduleViewBeanUtil.getInstance().BodyTypeColor(mContext, heightBodyFatRecord.getBodyType());
                SpannableString BodyTypeStr = TextUtils.setTextbignadsmallandLine(mContext, typeface, heightBodyFatRecord.getBodyType() == null ? noData
                                : HealthyUtil.BodyTypeString(mContext, heightBodyFatRecord.getBodyType()) + ""
                        , color, 16, "", color, mContext.getResources().getString(R.string.hbfs_bodily_form_title));
                bean.setShowValueC(BodyTypeStr);
                bean.setTipC(mContext.getResources().getString(R.string.hbfs_about_body_type));


                // Heart rate fills the right slot only when non-null and non-zero. Otherwise
                // showValueR and tipR stay unset for this row.
                if (heightBodyFatRecord.getHeartRate() != null && heightBodyFatRecord.getHeartRate() != 0) {
                    // Colour bands: above 100 uses weight_three, below 60 uses weight_one, and 60
                    // to 100 inclusive uses weight_two. For example, 55 gives one, 72 gives two
                    // and 110 gives three.
                    if (heightBodyFatRecord.getHeartRate() > 100) {
                        color = mContext.getResources().getColor(R.color.user_data_weight_three);
                    } else if (heightBodyFatRecord.getHeartRate() < 60) {
                        color = mContext.getResources().getColor(R.color.user_data_weight_one);
                    } else {
                        color = mContext.getResources().getColor(R.color.user_data_weight_two);
                    }
                    SpannableString heartRateStr = TextUtils.setTextbignadsmallandLine(mContext, typeface, heightBodyFatRecord.getHeartRate() != null && heightBodyFatRecord.getHeartRate() != 0 ? heightBodyFatRecord.getHeartRate() + "" : noData,
                            color, 22, "", color, mContext.getResources().getString(R.string.hbfs_heartrate_title));
                    bean.setShowValueR(heartRateStr);
                    bean.setTipR(mContext.getResources().getString(R.string.hbfs_about_heart_rate));
                }
                break;
        }
        // Every iteration adds exactly one row, so a record with a weight always yields seven
        // metric rows.
        mainBeanList.add(bean);
            }
            // A closing type-1 row carries only a general tip in tipL and is always last in the
            // returned list.
            bean = new MainBean();
            bean.setType(1);
            bean.setTipL(mContext.getString(R.string.hbfs_about_general_mode_home));
            mainBeanList.add(bean);
            return mainBeanList;
        }
    }
