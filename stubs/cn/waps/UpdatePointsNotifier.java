/*
 * Stand-in, in stubs/, for the ad wall and points service's callback (not rebuilt).
 */
package cn.waps;

public interface UpdatePointsNotifier {
	void getUpdatePoints(String appName, int points);

	void getUpdatePointsFailed(String error);
}
