package com.valrotra.bapi.app.contextlistner;

public class ContextListner
{
}
