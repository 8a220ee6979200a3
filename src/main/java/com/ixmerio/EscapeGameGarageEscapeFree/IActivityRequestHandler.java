/*
 * Declares what a host must implement for mail and ads, including reward-valued video ads.
 */
package com.ixmerio.EscapeGameGarageEscapeFree;

public interface IActivityRequestHandler
{
    public int sendMail(final int cont);
    public void showAds(boolean show);
    public Boolean fullAdDisplay();
    public void showFullAd(boolean val);
    public void showVideoAd(int rewardVal);
}
