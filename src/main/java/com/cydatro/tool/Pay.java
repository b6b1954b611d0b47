/*
 * Helper passes the product id, display name and price through unchanged.
 */
package com.cydatro.tool;

/**
 * Pay adapter that Helper hands payments to.
 */
public interface Pay
{
  void pay(String pid, String goodName, double price);
}
