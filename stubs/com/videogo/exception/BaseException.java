package com.videogo.exception;

/** Stand-in for the Ezviz SDK's checked exception. */
public class BaseException extends Exception {
}
