package com.zalvelio.sport.manager.entity;

public final class EntityConstants {
}
