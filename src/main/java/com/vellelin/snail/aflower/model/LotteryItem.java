package com.vellelin.snail.aflower.model;

/**
 * One lottery line: the red balls as one string and the blue ball.
 */
public class LotteryItem {
    private String redBall;
    private String blueBall;

    public String getRedBall() {
        return redBall;
    }

    public void setRedBall(String redBall) {
        this.redBall = redBall;
    }

    public String getBlueBall() {
        return blueBall;
    }

    public void setBlueBall(String blueBall) {
        this.blueBall = blueBall;
    }
}
