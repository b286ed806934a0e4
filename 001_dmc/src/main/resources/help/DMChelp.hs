<?xml version='1.0' encoding='ISO-8859-1' ?>
<helpset version="2.0">
  <title>Diagnostics Management Console Help</title>
  <maps>
    <homeID>menus</homeID>
    <mapref location="DMCmap.jhm"/>
  </maps>
</helpset>
