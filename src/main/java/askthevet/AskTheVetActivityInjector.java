package askthevet;

import analytics.Analytics;

import app.bravizo.BraviZoViewModel;

import se.beltavel.beltavel.main.bravizo.askthevet.AskTheVetActivity;

/**
 * Writes straight into the activity's public fields, which its getters check for null.
 */
public final class AskTheVetActivityInjector {

    public static void setBraviZoViewModel(AskTheVetActivity askTheVetActivity, BraviZoViewModel braviZoViewModel) {
        askTheVetActivity.braviZoViewModel = braviZoViewModel;
    }

    public static void setAnalytics(AskTheVetActivity askTheVetActivity, Analytics analytics) {
        askTheVetActivity.analytics = analytics;
    }
}
