/*
 * Plain holder of the player and server values that CommonSDKManager.SendPlayerInfo fills before
 * it calls SendPlayerInfoImpl.
 */
package com.sdk.common;

public class GameEventInfo 
{
	public int eventType;
	public int serverId;
	public String serverName;
	public long accountId;
	public long playerId;
	public int playerLevel;
	public String playerName;
	public long playerCreateTime;
	public int vipLevel;
	public int soul;
	public int gold;
	public int charge;
	public String gangName;
}
