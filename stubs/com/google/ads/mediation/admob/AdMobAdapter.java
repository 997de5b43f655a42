// Stand-in for the AdMob mediation adapter (com.google.ads.mediation.admob.AdMobAdapter): only named as a class.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
