/*
 * Carries the player's role details as plain strings, level and vip included, with no checks or
 * defaults.
 */
package com.tencent.cosdk.api;

/**
 * The player's role, as the game hands it on with a pay request.
 */
public class RoleInfo {
    public String server_id;
    public String server_name;
    public String user_lv;
    public String user_party;
    public String user_race;
    public String user_roleid;
    public String user_rolename;
    public String user_vip;
}
