/*
 * Groups four display strings for a power result: a time text, a distance text, and two more
 * values named power_minter and power_center. The only constructor takes all four, so every
 * instance starts filled in. The setters allow each value to be replaced later.
 */
package cn.com.mitebex.fitness.entity;

public class CompositePower {

	/**
	 * These fields are package-private, so classes in this package can change them without going
	 * through the setters.
	 */
	String power_timeText;
	String power_distanceText;
	String power_minter;
	String power_center;

	public CompositePower(String power_timeText, String power_distanceText,
			String power_minter, String power_center) {
		this.power_timeText = power_timeText;
		this.power_distanceText = power_distanceText;
		this.power_minter = power_minter;
		this.power_center = power_center;
	}

	public String getPower_timeText() {
		return power_timeText;
	}

	public void setPower_timeText(String power_timeText) {
		this.power_timeText = power_timeText;
	}

	public String getPower_distanceText() {
		return power_distanceText;
	}

	public void setPower_distanceText(String power_distanceText) {
		this.power_distanceText = power_distanceText;
	}

	public String getPower_minter() {
		return power_minter;
	}

	public void setPower_minter(String power_minter) {
		this.power_minter = power_minter;
	}

	public String getPower_center() {
		return power_center;
	}

	public void setPower_center(String power_center) {
		this.power_center = power_center;
	}

	@Override
	public String toString() {
		return "CompositePower [power_timeText=" + power_timeText
				+ ", power_distanceText=" + power_distanceText
				+ ", power_minter=" + power_minter + ", power_center="
				+ power_center + "]";
	}

}
