// Stand-in for the YSDK's relation notice (the YSDK is not part of this repo).
package com.tencent.ysdk.module.user;

public class UserRelationRet {
}
