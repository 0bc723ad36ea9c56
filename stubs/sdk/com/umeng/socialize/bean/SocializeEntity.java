// Stand-in for the Umeng social SDK's per-service session entity, handed to share callbacks.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
