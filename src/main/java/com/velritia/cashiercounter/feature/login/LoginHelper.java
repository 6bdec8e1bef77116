/*
 * Declares no members, so it holds no state and does no work.
 */
package com.velritia.cashiercounter.feature.login;

public class LoginHelper {
}
