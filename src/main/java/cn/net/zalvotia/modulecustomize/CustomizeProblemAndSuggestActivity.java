package cn.net.zalvotia.modulecustomize;

import com.normevik.elink.activity.user.ProblemAndSuggestEditActivity;

/**
 * The device's feedback screen: the app's feedback screen, which takes the device's
 * deviceCid / deviceVid / devicePid extras and sends them with the feedback.
 */
public class CustomizeProblemAndSuggestActivity extends ProblemAndSuggestEditActivity {
}
