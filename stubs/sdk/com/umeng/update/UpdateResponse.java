// Stand-in for the Umeng update SDK's update description; the stand-in never reports an update.
package com.umeng.update;

public class UpdateResponse {
}
