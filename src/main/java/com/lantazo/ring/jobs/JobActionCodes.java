/*
 * Public static table of action codes and a request code for the jobs screens.
 */
package com.lantazo.ring.jobs;

public class JobActionCodes {
	public static int[] actionCodes = {4500, 4501, 4502, 4503, 4504, 4505,
			4506, 4507, 4508, 4509, 4510, 4512, 4511, 4513, 4516, 4518, 4519,
			4528, 4546, 4547, 4548, 4549, 4550, 4551};

	public static int requestCode = 1014;
}
