package com.bribeto.logistics.entity;

public class MyObjectBox {

  /**
   * Registers the CommRegionItemAreaBean entity with four properties: id, areaId, parentId and
   * name.
   */
  private static void buildEntityCommRegionItemAreaBean(
      io.objectbox.ModelBuilder modelBuilder) {
    io.objectbox.ModelBuilder.EntityBuilder entityBuilder = modelBuilder.a(
        "CommRegionItemAreaBean");
    entityBuilder.a(1, 2591053954604568113L);
    // This pair matches the one given to the name property below; editing either number alone
    // leaves the two disagreeing.
    entityBuilder.b(4, 5903885855567508110L);
    entityBuilder.a(1);
    {
      io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.a("id",
          6);
      propertyBuilder.a(1, 7861411512769527686L);
      propertyBuilder.a(1);
    }
    {
      io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.a(
          "areaId", 5);
      propertyBuilder.a(2, 976187052242439328L);
      propertyBuilder.a(4);
    }
    {
      io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.a(
          "parentId", 5);
      propertyBuilder.a(3, 2028312726563456139L);
      propertyBuilder.a(4);
    }
    {
      io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.a(
          "name", 9);
      propertyBuilder.a(4, 5903885855567508110L);
    }
    entityBuilder.b();
  }

  /** Creates a BoxStoreBuilder for the model with the CommRegionItemAreaBean entity registered. */
  public static io.objectbox.BoxStoreBuilder builder() {
    // Both getModel and this registration cover only CommRegionItemAreaBean, so adding an entity
    // means touching both.
    io.objectbox.BoxStoreBuilder modelBuilder = new io.objectbox.BoxStoreBuilder(getModel());
    modelBuilder.a(com.bribeto.logistics.entity.CommRegionItemAreaBean_.__INSTANCE);
    return modelBuilder;
  }

  private static byte[] getModel() {
    io.objectbox.ModelBuilder modelBuilder = new io.objectbox.ModelBuilder();
    // Same pair as the first entityBuilder.a call in buildEntityCommRegionItemAreaBean.
    modelBuilder.a(1, 2591053954604568113L);
    modelBuilder.b(0, 0L);
    modelBuilder.c(0, 0L);
    // The entity is added before modelBuilder.a() yields the byte[] this method returns.
    buildEntityCommRegionItemAreaBean(modelBuilder);
    return modelBuilder.a();
  }
}
