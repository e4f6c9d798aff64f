// Stand-in for qiyukf Unicorn (com.qiyukf.unicorn), a customer-service SDK: the SDK's options, left at their defaults.
package com.qiyukf.unicorn.api;

public class YSFOptions {
}
