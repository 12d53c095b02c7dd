package com.garbevan;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

// Stand-in for the game platform (its server is not rebuilt here): it records the
// achievements unlocked and the best score posted to each leaderboard in this process,
// and its dashboard (DashboardActivity) shows them.
public class Garbevan {
	static final Set<Integer>			sAchievements = new TreeSet<Integer>();
	static final Map<Integer, Integer>	sLeaderboards = new TreeMap<Integer, Integer>();

	public static synchronized void unlockAchievement( int achievementId ){
		sAchievements.add( achievementId );
	}

	public static synchronized void postScore( int score, int leaderboardId, boolean notify ){
		Integer best = sLeaderboards.get( leaderboardId );
		if( best == null || score > best )	sLeaderboards.put( leaderboardId, score );
	}

	public static void launchDashboard( Activity activity ){
		activity.startActivity( new Intent( activity, InternalSettings.dashboardActivity ) );
	}

	// 記録の表示用
	public static synchronized String describe(){
		return "Achievements: " + sAchievements + "\nLeaderboards: " + sLeaderboards;
	}
}
