/*
 * Declares an empty class with no fields or methods.
 */
package com.go.router.service;

public class ReadLocation {
}
